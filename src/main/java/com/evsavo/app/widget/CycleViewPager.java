/*
 * Fragment that owns the ViewPager and dot row inflated in onCreateView; setData uses both, so it
 * must come after that. setData puts the views into a plain adapter, builds one dot per real
 * picture, maps each view's click to its info entry and, in cycle mode, opens on page 1. The page
 * listener tracks the current position and the dots, and when scrolling settles it jumps from a
 * copy to its real page and restarts the wheel. The wheel runnable pages forward once per tick on
 * the handler and posts itself again.
 */
package com.evsavo.app.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsavo.app.bean.ADInfo;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Picture carousel hosted as a fragment: a ViewPager over the given image views with one dot per
 * picture. In cycle mode the caller wraps the pictures with a copy of the last one in front and a
 * copy of the first one behind (C,A,B,C,A); paging onto a copy jumps to the real page, so the
 * pictures loop. With the wheel on, the next page comes every setTime milliseconds.
 */
public class CycleViewPager extends Fragment {

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private final List<ImageView> mIndicators = new ArrayList<ImageView>();

    private List<GifImageView> mViews = new ArrayList<GifImageView>();
    private List<ADInfo> mInfos = new ArrayList<ADInfo>();
    private ImageCycleViewListener mListener;

    private boolean mIsCycle;
    private boolean mIsWheel;
    private int mTime = 5000;
    private int mCurrentPosition;

    /**
     * Bound to the looper of the thread that creates the fragment; the wheel runs there.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mWheelRunnable = new Runnable() {
        @Override
        public void run() {
            // With one view or none there is nothing to page to, yet the runnable still posts
            // itself again, so ticks go on until removed.
            if (mViewPager != null && mViews.size() > 1) {
                int next = mCurrentPosition + 1;
                // Without cycle the last page wraps to 0 with an animated scroll back. In cycle
                // mode next may land on the trailing copy, which jumpFromCopy swaps for the real
                // page once scrolling is idle.
                if (!mIsCycle && next >= mViews.size()) {
                    next = 0;
                }
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, mTime);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widgets_cycle_view_pager, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.widgets_cycle_view_pager);
        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.widgets_cycle_indicator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // the user is paging: the wheel waits until the finger lets go
                    mHandler.removeCallbacks(mWheelRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Jump before restarting so the copy is left at once, then restart so the next
                    // tick comes a full mTime after this settle.
                    jumpFromCopy();
                    restartWheel();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The handler outlives the view, so its ticks are stopped here.
        mHandler.removeCallbacks(mWheelRunnable);
        super.onDestroyView();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Call before setData: it decides whether the first and last views are wrap-around copies.
     */
    public void setCycle(boolean cycle) {
        mIsCycle = cycle;
    }

    public boolean isCycle() {
        return mIsCycle;
    }

    public void setWheel(boolean wheel) {
        mIsWheel = wheel;
        restartWheel();
    }

    public void setTime(int time) {
        mTime = time;
        restartWheel();
    }

    public void setIndicatorCenter() {
        mIndicatorLayout.setGravity(Gravity.CENTER);
    }

    public void setData(List<GifImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        mViews = views;
        mInfos = list;
        mListener = listener;

        mIndicators.clear();
        mIndicatorLayout.removeAllViews();
        int count = realCount();
        // one picture needs no dots
        if (count > 1) {
            // Square dots of 8dp with half-size margins on each side, so neighbouring dots are 8dp
            // apart.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = size / 2;
                lp.rightMargin = size / 2;
                mIndicatorLayout.addView(dot, lp);
                mIndicators.add(dot);
            }
        }

        for (int i = 0; i < mViews.size(); i++) {
            // position is the pager position; realIndex maps it to the info list, so both copies
            // of a picture report its info.
            final int position = i;
            mViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && !mInfos.isEmpty()) {
                        mListener.onImageClick(mInfos.get(realIndex(position)), position, v);
                    }
                }
            });
        }

        mViewPager.setAdapter(new CyclePagerAdapter());
        // In cycle mode start on page 1, the first real picture, not the leading copy.
        mCurrentPosition = mIsCycle && mViews.size() > 2 ? 1 : 0;
        mViewPager.setCurrentItem(mCurrentPosition, false);
        updateIndicators();
        restartWheel();
    }

    private int realCount() {
        // In cycle mode with more than two views, two of them are copies; with two or fewer the
        // list counts as it is.
        return mIsCycle && mViews.size() > 2 ? mViews.size() - 2 : mViews.size();
    }

    /**
     * Index in the caller's info list of the picture at a pager position.
     */
    private int realIndex(int position) {
        if (!mIsCycle || mViews.size() <= 2) {
            return position;
        }
        int count = mViews.size() - 2;
        // Shift by one past the leading copy, then wrap. With 5 views (C,A,B,C,A) count is 3: 0
        // gives (-1 % 3 + 3) % 3 = 2 (C), 1 gives 0, 4 gives 0 (A). Adding count corrects Java's
        // negative remainder.
        return ((position - 1) % count + count) % count;
    }

    private void jumpFromCopy() {
        if (!mIsCycle || mViews.size() <= 2) {
            return;
        }
        int last = mViews.size() - 1;
        // The leading copy shows the last picture, real at last - 1; the trailing copy shows the
        // first, real at 1. With 5 views, 0 goes to 3 and 4 goes to 1.
        if (mCurrentPosition == 0) {
            mViewPager.setCurrentItem(last - 1, false);
        } else if (mCurrentPosition == last) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    private void updateIndicators() {
        // With no dots (one picture) the loop does nothing.
        int current = realIndex(mCurrentPosition);
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == current
                    ? R.drawable.widgets_cycle_indicator_selected : R.drawable.widgets_cycle_indicator_normal);
        }
    }

    private void restartWheel() {
        // Removing first means repeated calls from the setters, setData and the idle state never
        // leave more than one tick pending.
        mHandler.removeCallbacks(mWheelRunnable);
        if (mIsWheel) {
            mHandler.postDelayed(mWheelRunnable, mTime);
        }
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is the caller's view itself, added and removed directly; isViewFromObject
            // compares that same object.
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
