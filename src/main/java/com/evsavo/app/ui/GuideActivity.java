/*
 * Shows a swipeable series of full-screen images, with the register and login bar visible only on
 * the last page. onCreate first records that the guide has been shown. Skip shows a
 * GuidePopupWindow centred over the pager. Register opens the registration page marked as coming
 * from the guide. Login starts the main screen and then the login page. Both register and login
 * close this activity through AppManager.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evsavo.app.AppManager;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.fragment.RegisterFragment;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.GuidePopupWindow;
import com.tingfv.app.yidu.R;

/**
 * 引导页, shown on the first start (AppStart): a few pages, the last one offering registration and
 * login. 跳过 shows the guide overlay, a touch on which opens the main screen.
 */
public class GuideActivity extends BaseActivity {

    /**
     * One image per page; the page count and the last-page test both follow this array's length.
     */
    private static final int[] PAGES = {R.drawable.spine_guide_1, R.drawable.spine_guide_2, R.drawable.spine_guide_3};

    private ViewPager mPager;
    private View mStartBar;

    @Override
    public int getLayoutId() {
        return R.layout.spine_activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From now on AppStart goes straight to the main screen.
        mAppContext.setProperty("SP_KEY_GUIDE_SHOWED", "true");

        // The bar is only switched in onPageSelected, which the pager does not call for the first
        // page, so its starting visibility comes from the layout.
        mStartBar = findViewById(R.id.guide_start_bar);
        mPager = (ViewPager) findViewById(R.id.guide_pager);
        mPager.setAdapter(new GuidePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the bar, and swiping back hides it
                // again.
                mStartBar.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });

        findViewById(R.id.guide_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GuidePopupWindow(GuideActivity.this).showAtLocation(mPager, Gravity.CENTER, 0, 0);
            }
        });
        findViewById(R.id.guide_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With GUIDE, closing the register page opens the main screen.
                Bundle bundle = new Bundle();
                bundle.putInt("FROM_TYPE", RegisterFragment.GUIDE);
                UIHelper2.showRegister(GuideActivity.this, bundle);
                // The guide closes after starting the register page, so going back from that page
                // does not return here.
                AppManager.getAppManager().finishActivity(GuideActivity.this);
            }
        });
        findViewById(R.id.guide_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login page only closes itself, so the main screen goes under it.
                startActivity(new Intent(GuideActivity.this, MainFrameActivity.class));
                UIHelper2.showLogin(GuideActivity.this);
                AppManager.getAppManager().finishActivity(GuideActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops this activity from AppManager's list when it is destroyed.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built on demand and are not reused. The view itself is returned as the
            // page key, which isViewFromObject compares by identity and destroyItem removes.
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(PAGES[position]);
            // Added at match-parent size so CENTER_CROP fills the whole page.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
