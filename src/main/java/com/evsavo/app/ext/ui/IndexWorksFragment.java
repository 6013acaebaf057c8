/*
 * Hosts a three-page ViewPager (the works list, IndexSideFragment and IndexCircleFragmentEx, in
 * that order) under a title bar whose text, underline cursor and popup menu follow the current
 * page. Pages can change through swipes, the tab labels, the popup items or a LoginEvent, and
 * onPageSelected updates the title and slides the cursor in every case. The circle tab label opens
 * login instead when logged out, and a LoginEvent naming IndexCircleFragmentEx later moves the
 * pager there. Two title-bar taps within 500 ms scroll the current page's list to the top.
 * EventBus registration runs from onViewCreated to onDestroyView.
 */
package com.evsavo.app.ext.ui;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.LoginEvent;
import com.evsavo.app.fragment.IndexCircleFragmentEx;
import com.evsavo.app.fragment.IndexSideFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.CommunityPopupWindow;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class IndexWorksFragment extends BaseFragment {
    protected static final String TAG = IndexWorksFragment.class.getSimpleName();
    @InjectView(R.id.viewpager)
    ViewPager pager;
    @InjectView(R.id.cursor)
    ImageView cursor;
    @InjectView(R.id.tvRight1)
    TextView tvRight1;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.img_extend)
    ImageView imgExtend;
    @InjectView(R.id.titleBar)
    RelativeLayout titleBar;
    @InjectView(R.id.ll_extend)
    LinearLayout llExtend;
    /**
     * The order set here fixes the index meaning used by the title text, the title-bar casts and
     * every setCurrentItem call: 0 is the works list, 1 is side and 2 is circle.
     */
    private ArrayList<Fragment> fragmentList;
    private int offset;// 指引线条的偏移量
    private int bmpW;// 指引线条的图片的宽度
    private int currIndex;// 当前页卡编号
    private CommunityPopupWindow menuWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.index_works_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // InitImage must run before InitViewPager, because the page listener built there reads
        // offset and bmpW once, when it is constructed. In the reverse order the cursor step would
        // be 0 and the cursor would never move.
        InitImage();
        InitViewPager();

        // Right after InitViewPager the current item is 0, so the first title shown is the
        // works-list one.
        if (pager.getCurrentItem() == 0) {
            tvTitle.setText("发现");
        } else if (pager.getCurrentItem() == 1) {
            tvTitle.setText("身边");
        } else {
            tvTitle.setText("益友圈");
        }


        tvRight1.setVisibility(View.VISIBLE);
        tvRight1.setText("发布");
        tvRight1.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View view) {
                // Taps that come too soon after a previous one are dropped. The login screen
                // receives this fragment's TAG as extra_from_clz.
                if (!EventUtils.isFastDoubleClick()) {
                    if (AppContext.getInstance().isLogin()) {
                        UIHelper2.showReleased(mContext);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_from_clz", TAG);
                        UIHelper2.showLogin(mContext, bundle);
                    }
                }
            }
        });
        titleBar.setOnClickListener(new View.OnClickListener() {
            // These times live in the listener, so they persist across clicks. The first click
            // only records a time.
            long lastTime = 0;
            long currentTime = 0;

            @Override
            public void onClick(View v) {
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();//初始化
                } else {
                    currentTime = System.currentTimeMillis();
                    // Two clicks within 500 ms scroll the current page's list to row 0. For
                    // example, clicks at 1000 and 1400 ms differ by 400 and scroll, while 1000 and
                    // 1600 do not. Either way the later time becomes the base for the next click.
                    if (currentTime - lastTime <= 500) {
                        if (pager.getCurrentItem() == 0) {
                            // These casts depend on the page order built in InitViewPager.
                            IndexPicFragment fragment = (IndexPicFragment) fragmentList.get(pager.getCurrentItem());
                            fragment.mListView.setSelection(0);
                        } else if (pager.getCurrentItem() == 1) {
                            IndexSideFragment fragment = (IndexSideFragment) fragmentList.get(pager.getCurrentItem());
                            fragment.mListView.setSelection(0);
                        } else if (pager.getCurrentItem() == 2) {
                            IndexCircleFragmentEx fragment = (IndexCircleFragmentEx) fragmentList.get(pager.getCurrentItem());
                            fragment.mListView.setSelection(0);
                        }

                    }
                    lastTime = currentTime;
                }
            }
        });
    }

    @OnClick(R.id.txt_side)
    public void txtSideClick(View v) {
        if (!EventUtils.isFastDoubleClick()) {
            pager.setCurrentItem(1);
        }
    }

    @OnClick(R.id.txt_cricle)
    public void txtCricleClick(View v) {
        if (!EventUtils.isFastDoubleClick()) {
            // Without login the pager stays put. Login is tagged with IndexCircleFragmentEx's name
            // so the LoginEvent handler can move to page 2 afterwards.
            if (AppContext.getInstance().isLogin()) {
                pager.setCurrentItem(2);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("extra_from_clz", IndexCircleFragmentEx.class.getSimpleName());
                UIHelper2.showLogin(getActivity(), bundle);
            }
        }
    }

    @OnClick(R.id.ll_extend)
    public void imgExtendClick(View v) {
        if (!EventUtils.isFastDoubleClick()) {
            // A new popup is built on every open and given the item listener, the current page and
            // mHandler. It is anchored at the top centre of idxs_layout in the host activity. The
            // arrow shows its pulled-up image until a menu item or a handler message resets it.
            menuWindow = new CommunityPopupWindow(getActivity(), itemsOnClick, pager.getCurrentItem(), mHandler);
            menuWindow.showAtLocation((View) getActivity().findViewById(R.id.idxs_layout),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            imgExtend.setImageResource(R.drawable.ic_pop_pull);
        }
    }

    @OnClick(R.id.txt_pic)
    public void txtPicClick(View v) {
        // Unlike the other two tab labels, this one has no double-click guard.
        pager.setCurrentItem(0);
    }

    public void InitImage() {
        // The cursor is a third of the display width and 5 px high.
        cursor.setLayoutParams(new LinearLayout.LayoutParams(
                getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3, 5));
        bmpW = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Both widths come from the same display, so this is normally 0. On a 1080 px screen bmpW
        // is 360 and offset is (360 − 360) / 3 = 0.
        offset = (screenW / 3 - bmpW) / 3;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // 将动画图片的偏移量设置为图片的初始位置
        cursor.setImageMatrix(matrix);
    }

    public void InitViewPager() {
        fragmentList = new ArrayList<Fragment>();
        Fragment incomeFragment = new IndexSideFragment();
        Fragment outlayFragment = new IndexCircleFragmentEx();
        Fragment indexPicFragment = new IndexPicFragment();
        fragmentList.add(indexPicFragment);
        fragmentList.add(incomeFragment);
        fragmentList.add(outlayFragment);
        pager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        // The listener is attached only afterwards, so this first selection does not run
        // onPageSelected. onViewCreated sets the first title instead.
        pager.setCurrentItem(0);
        // 页面没滑过来之前的位置相关数据
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        /**
         * getItem hands back the instances built in InitViewPager rather than creating new ones,
         * and getCount is their number.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        // 1/3屏幕宽度+3*偏移量
        private int one = offset * 3 + bmpW;

        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // Swiping to page 2 while logged out still selects it and updates the title and
            // cursor, and it also starts login tagged for the circle page.
            if (!AppContext.getInstance().isLogin()) {
                if (index == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_from_clz", IndexCircleFragmentEx.class.getSimpleName());
                    UIHelper2.showLogin(getActivity(), bundle);
                }
            }
            if (index == 0) {
                tvTitle.setText("发现");
            } else if (index == 1) {
                tvTitle.setText("身边");
            } else {
                tvTitle.setText("益友圈");
            }
            // Slides from the old page's x to the new one's, both multiples of one. With one =
            // 360, going from page 0 to page 2 moves from 0 to 720. setFillAfter keeps the cursor
            // drawn at the end point, since the view itself is not moved.
            Animation animation = new TranslateAnimation(currIndex * one, one * index, 0, 0);
            // currIndex must change only after the animation is built, because the start x uses
            // the old value.
            currIndex = index;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            cursor.startAnimation(animation);
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new MyOnClickListener() {

        @Override
        public void onMyClick(View v) {
            // ll_find and ll_side call findOnClick, while ll_follow calls followOnClick. Each of
            // these branches dismisses the popup and restores the drop-down arrow.
            // setCurrentItem(2) has no login check of its own, but onPageSelected starts login
            // when the page actually changes while logged out.
            switch (v.getId()) {
                case R.id.ll_find:
                    pager.setCurrentItem(0);
                    tvTitle.setText("发现");
                    menuWindow.findOnClick();
                    menuWindow.dismiss();
                    imgExtend.setImageResource(R.drawable.ic_pop_drop_down);
                    break;
                case R.id.ll_side:
                    pager.setCurrentItem(1);
                    tvTitle.setText("身边");
                    menuWindow.findOnClick();
                    menuWindow.dismiss();
                    imgExtend.setImageResource(R.drawable.ic_pop_drop_down);
                    break;
                case R.id.ll_follow:
                    pager.setCurrentItem(2);
                    tvTitle.setText("益友圈");
                    menuWindow.followOnClick();
                    menuWindow.dismiss();
                    imgExtend.setImageResource(R.drawable.ic_pop_drop_down);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Passed to each popup. A message with what 1 restores the drop-down arrow. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    imgExtend.setImageResource(R.drawable.ic_pop_drop_down);
                    break;
            }
            return false;
        }
    });

    /**
     * 登录界面跳转过来后，直接跳转
     *
     * @param event
     */
    public void onEventMainThread(LoginEvent event) {
        // When login started from the circle tab finishes, the pager moves to the circle page.
        if (event.clzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
            pager.setCurrentItem(2);
            tvTitle.setText("益友圈");
        }

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onViewCreated, so each new view registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the pager's views, then empties fragmentList while calling onDestroy on each page
        // directly. Removal goes through the iterator so the loop can shrink the list while
        // walking it.
        pager.removeAllViews();

        for (Iterator<Fragment> it = fragmentList.iterator(); it.hasNext(); ) {
            Fragment fragment = it.next();
            it.remove();
            fragment.onDestroy();
        }
        super.onDestroy();
    }
}
