/*
 * Hosts two MarketListFragment pages, one in I_NEED_MODE and one in I_CAN_MODE, in a ViewPager
 * under a sliding cursor and two tab labels. onCreateView binds the views, then InitImage computes
 * bmpW and offset before InitViewPager builds the page listener that reads them. Tapping a label
 * sets the pager page, and page selection slides the cursor and recolors the labels. The right
 * button opens a publish dialog for logged-in users or the login screen otherwise; the left label
 * opens city selection, whose result stores the new city and reloads both pages.
 */
package com.evsavo.app.ext.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;

/**
 * 供求指数
 */
@Deprecated
public class MarketIndexsFragment extends BaseExtFragment {

    @InjectView(R.id.viewpager)
    ViewPager pager;
    @InjectView(R.id.cursor)
    ImageView cursor;
    @InjectView(R.id.need_button)
    TextView needButton;
    @InjectView(R.id.can_button)
    TextView canButton;
    @InjectView(R.id.txt_left)
    TextView txtLeft;
    @InjectView(R.id.right_button)
    LinearLayout rightButton;

    private int bmpW;
    private int offset = 0;
    private int currIndex = 0;
    private ArrayList<Fragment> fragmentList;
    private MarketListFragment iNeedFragment;
    private MarketListFragment iCanFragment;
    private Dialog mPublishDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_indexs_fragment, container, false);
        ButterKnife.inject(this, view);


        // InitImage must run first: MyOnPageChangeListener computes its step from offset and bmpW
        // when InitViewPager constructs it, so reversing these calls would freeze the step at
        // offset 0 and bmpW 0, and the cursor would never move.
        InitImage();
        InitViewPager();

        //发布Dialog
        rightButton.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // A new dialog is built on every click; the field holds it so the three inner
                // listeners can dismiss the one currently shown.
                if (myApp.isLogin()) {
                    mPublishDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
                    View view = View.inflate(getActivity(), R.layout.market_publish_dialog, null);
                    ImageView close_button = (ImageView) view.findViewById(R.id.close_button);
                    close_button.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            mPublishDialog.dismiss();
                        }
                    });

                    ImageView publish_need_button = (ImageView) view.findViewById(R.id.publish_need_button);
                    publish_need_button.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            // Each publish choice opens its screen and then closes the dialog, so
                            // returning leaves no dialog open.
                            gotoActivity(MarketPublishNeedActivity.class);
                            mPublishDialog.dismiss();
                        }
                    });
                    ImageView publish_can_button = (ImageView) view.findViewById(R.id.publish_can_button);
                    publish_can_button.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            gotoActivity(MarketPublishCanActivity.class);
                            mPublishDialog.dismiss();
                        }
                    });

                    // A touch outside the dialog also closes it, besides the close button.
                    mPublishDialog.setCanceledOnTouchOutside(true);
                    mPublishDialog.setContentView(view);
                    mPublishDialog.show();
                } else {
                    // Users who are not logged in get the login screen instead of the dialog.
                    UIHelper2.showLogin(getActivity());
                }
            }
        });


        //选择城市
        txtLeft.setText(myApp.getCurrentCity());
        // Shows the city stored in the app; tapping it asks for a new one.
        txtLeft.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // 256 is the request code that onActivityResult matches; changing one requires
                // changing the other.
                gotoActivityForResult(CityListActivity.class, 256);
            }
        });

        return view;
    }

    /**
     * Sizes the cursor to half the screen width and 5 pixels high, one half per tab. If both width
     * readings give 1080, bmpW is 540, offset is (540 - 540) / 2 = 0, and the cursor starts at the
     * left edge.
     */
    public void InitImage() {
        cursor.setLayoutParams(new LinearLayout.LayoutParams(getActivity().getWindowManager()
                .getDefaultDisplay().getWidth() / 2, 5));
        bmpW = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // Only shifts the drawn image by offset; later moves come from the animations in
        // onPageSelected.
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }


    /**
     * The order fragments are added fixes page indexes: 0 is the need list, 1 the can list, which
     * the tab handlers, instantiateItem and onPageSelected all rely on.
     */
    public void InitViewPager() {
        fragmentList = new ArrayList<>();

        iNeedFragment = new MarketListFragment();
        // The mode is set before the pager can create the fragment's view, since its onCreateView
        // uses it.
        iNeedFragment.setAgments(MarketListFragment.I_NEED_MODE);
        iCanFragment = new MarketListFragment();
        iCanFragment.setAgments(MarketListFragment.I_CAN_MODE);

        fragmentList.add(iNeedFragment);
        fragmentList.add(iCanFragment);

        // The child fragment manager ties both pages to this fragment's lifecycle instead of the
        // activity's.
        pager.setAdapter(new CustomFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * The colors are also set here directly, not only through the listener, so a tap on the
     * already selected tab still shows its own colors.
     */
    @OnClick(R.id.need_button)
    public void doNeedButtonClick(View view) {
        pager.setCurrentItem(0);
        needButton.setTextColor(getResources().getColor(R.color.theme_red));
        canButton.setTextColor(getResources().getColor(R.color.gray));
    }

    @OnClick(R.id.can_button)
    public void doCanButtonClick(View view) {
        pager.setCurrentItem(1);
        needButton.setTextColor(getResources().getColor(R.color.gray));
        canButton.setTextColor(getResources().getColor(R.color.theme_red));
    }

    private class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public CustomFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base adapter can hand back a fragment already held by the fragment manager
            // rather than the list's instance, so both fields are repointed at the fragment really
            // shown; reloadDatas in onActivityResult then reaches the live pages.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (0 == position) {
                iNeedFragment = (MarketListFragment) fragment;
            } else {
                iCanFragment = (MarketListFragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * 页卡切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between the cursor's two resting positions; with offset 0 and bmpW 540 it is
         * 540 pixels.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int index) {
            // Moves from the old page's position to the new one, e.g. from page 0 to 1 it slides
            // from 0 to 540.
            Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
            // Updated only after the animation is built, since its start position needs the old
            // index.
            currIndex = index;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            cursor.startAnimation(animation);

            // Index 0 marks the need tab; any other index marks the can tab.
            if (0 == index) {
                needButton.setTextColor(getResources().getColor(R.color.theme_red));
                canButton.setTextColor(getResources().getColor(R.color.gray));
            } else {
                needButton.setTextColor(getResources().getColor(R.color.gray));
                canButton.setTextColor(getResources().getColor(R.color.theme_red));
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //选择城市返回
            case 256:
                switch (resultCode) {
                    // Only this result code updates the city; any other result, including a
                    // cancel, leaves everything unchanged.
                    case 1048832:
                        String changeCity = data.getStringExtra("RESULT_CITY");
                        txtLeft.setText(changeCity);
                        // Storing the city matters because both list queries read it from the app
                        // when they build each request.
                        myApp.setCurrentCity(changeCity);

                        // Pages not yet attached are skipped; they will query with the stored city
                        // when they first load.
                        if (null != iNeedFragment && iNeedFragment.isAdded()) {
                            iNeedFragment.reloadDatas();
                        }
                        if (null != iCanFragment && iCanFragment.isAdded()) {
                            iCanFragment.reloadDatas();
                        }
                        break;

                    default:
                        break;
                }
        }

    }
}
