/*
 * Builds a banner carousel that requests its banner list through UserApi as soon as it is
 * constructed. On success setBanners rebuilds the page views and indicator dots side by side,
 * installs a fresh adapter over them and starts the timer. mNextRunnable turns the pager and
 * reposts itself on the view. Every page change, whether from the timer or a swipe, repaints the
 * dots, because mImageViews and mDots share indexes. stopPlay removes the pending callback, and
 * only a later setBanners starts play again.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.BannerInfo;
import com.evsavo.app.bean.BannerInfoList;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide show of the recommended banners at the top of the home list. It loads the banners
 * itself, turns to the next one every few seconds until stopPlay, and a tap opens the banner's
 * page.
 */
public class SlideShowView extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 5000;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private final List<ImageView> mImageViews = new ArrayList<ImageView>();
    private final List<ImageView> mDots = new ArrayList<ImageView>();

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1) {
                // Wraps from the last page to 0, and that jump is made without smooth scrolling.
                // With 3 banners the order is 0, 1, 2, 0.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            // Reposts even with zero or one banner, so the loop keeps running until stopPlay
            // removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widgets_slide_show_view, this, true);
        mViewPager = (ViewPager) findViewById(R.id.widgets_slide_show_pager);
        mDotLayout = (LinearLayout) findViewById(R.id.widgets_slide_show_dots);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        // The pager stays empty until the response arrives.
        loadBanners();
    }

    private void loadBanners() {
        UserApi.bannerList(new YxtkAsyncHttpResponseHandler<BannerInfoList>(BannerInfoList.class) {
            @Override
            public void onSuccess(BannerInfoList data) {
                // A null body or null rows leaves any pages already shown untouched.
                if (data != null && data.getRows() != null) {
                    setBanners(data.getRows());
                }
            }
        });
    }

    private void setBanners(List<BannerInfo> banners) {
        // Both lists and the dot row are emptied first, so they hold exactly one entry per new
        // banner and the indexes stay aligned.
        mImageViews.clear();
        mDots.clear();
        mDotLayout.removeAllViews();
        // Each dot is 8dp square with half a dot of margin on each side, so dot centres sit 16dp
        // apart.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        for (final BannerInfo banner : banners) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImage(banner.getPhoto(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // banner is captured per iteration, so each page opens its own URL.
                    UIHelper2.showWebViewExt(getContext(), banner.getUrl());
                }
            });
            mImageViews.add(imageView);

            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            mDotLayout.addView(dot, lp);
            mDots.add(dot);
        }
        // Uses a new adapter rather than notifying the old one, so the pager builds its pages from
        // the refilled list.
        mViewPager.setAdapter(new SlidePagerAdapter());
        // Any position outside the list leaves every dot in the normal state.
        updateDots(0);
        startPlay();
    }

    private void updateDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position
                    ? R.drawable.widgets_cycle_indicator_selected : R.drawable.widgets_cycle_indicator_normal);
        }
    }

    private void startPlay() {
        // Removing first means repeated calls keep one pending turn instead of stacking several.
        removeCallbacks(mNextRunnable);
        postDelayed(mNextRunnable, INTERVAL);
    }

    public void stopPlay() {
        removeCallbacks(mNextRunnable);
    }

    /**
     * Uses the prebuilt image views themselves as page keys: instantiateItem adds the view at that
     * position to the pager and returns it, isViewFromObject compares by identity, and destroyItem
     * detaches it again.
     */
    private class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mImageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
