package com.evsavo.app.party3.pulltorefrsh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * A vertical LinearLayout holding a header, the refreshable view T and a footer. Pulling T down at
 * its start (or up at its end) opens the header (footer); let go past its height, it refreshes and
 * calls the listener until onRefreshComplete(). Views added to it, from XML or addView, go into T
 * when T is a ViewGroup.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pulling and no refreshing. */
        DISABLED,
        /** Pull down at the start to refresh. */
        PULL_FROM_START,
        /** Pull up at the end to refresh. */
        PULL_FROM_END,
        /** Both ends. */
        BOTH,
        /** No pulling; refreshing only through setRefreshing(). */
        MANUAL_REFRESH_ONLY;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end the refresh came from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    // The pulled distance is divided by this, so the header follows the finger at half speed.
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    // The end of the pull or refresh under way.
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialMotionY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Builds T; attrs are the ones this view was inflated with.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its first content at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when T shows its last content at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * True while (or after) a refresh pulled from the start, false for one from the end.
     */
    public boolean isRefreshData() {
        return mCurrentMode == Mode.PULL_FROM_START;
    }

    /**
     * Shows the header refreshing and calls the listener as for a pull down.
     */
    public void setRefreshing(boolean doScroll) {
        if (!mRefreshing && mMode != Mode.DISABLED) {
            mCurrentMode = Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    /**
     * Labels of both the header and the footer.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                mHeaderLayout.setLoadingDrawable(drawable);
                mFooterLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tyepface) {
                mHeaderLayout.setTextTypeface(tyepface);
                mFooterLayout.setTextTypeface(tyepface);
            }
        };
    }

    private boolean isPullEnabled() {
        return !mRefreshing && (mMode.allowsStart() || mMode.allowsEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(event.getY() - mInitialMotionY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when T did not take the touch.
                mInitialMotionY = event.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialMotionY;
                if (!mBeingDragged) {
                    startDragIfPulled(dy);
                }
                if (mBeingDragged) {
                    pullTo(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    LoadingLayout layout = currentLayout();
                    if (layout.getPull() >= layout.getRefreshHeight()) {
                        startRefreshing();
                    } else {
                        layout.reset();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void startDragIfPulled(float dy) {
        if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mBeingDragged = true;
        } else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mBeingDragged = true;
        }
    }

    private void pullTo(float dy) {
        int pull = Math.round(Math.abs(dy) / FRICTION);
        if ((mCurrentMode == Mode.PULL_FROM_START) != (dy > 0)) {
            pull = 0;
        }
        currentLayout().setPull(pull);
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
    }

    private void startRefreshing() {
        mRefreshing = true;
        currentLayout().refreshing();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Start check of the list and grid versions. */
    static boolean isFirstItemVisible(AbsListView view) {
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (view.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = view.getChildAt(0);
        return first == null || first.getTop() >= view.getPaddingTop();
    }

    /** End check of the list and grid versions. */
    static boolean isLastItemVisible(AbsListView view) {
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (view.getLastVisiblePosition() < adapter.getCount() - 1) {
            return false;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return last == null || last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    /**
     * Header or footer: its height follows the pull, and it stays at getRefreshHeight() while
     * refreshing.
     */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {

        private final int mRefreshHeight;
        private final ProgressBar mProgress;
        private final TextView mLabel;
        private final TextView mSubLabel;
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel;
        private int mPull;

        LoadingLayout(Context context, boolean header) {
            super(context);
            mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mPullLabel = context.getString(header ? R.string.bases_ptr_pull_down : R.string.bases_ptr_pull_up);
            mReleaseLabel = context.getString(header ? R.string.bases_ptr_release_refresh : R.string.bases_ptr_release_load);
            mRefreshingLabel = context.getString(header ? R.string.bases_ptr_refreshing : R.string.bases_ptr_loading);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setVisibility(View.GONE);
            addView(mProgress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            mLabel = new TextView(context);
            mSubLabel = new TextView(context);
            mSubLabel.setVisibility(View.GONE);
            texts.addView(mLabel);
            texts.addView(mSubLabel);
            addView(texts);
            mLabel.setText(mPullLabel);
        }

        int getRefreshHeight() {
            return mRefreshHeight;
        }

        int getPull() {
            return mPull;
        }

        void setPull(int pull) {
            mPull = pull;
            mLabel.setText(pull >= mRefreshHeight ? mReleaseLabel : mPullLabel);
            setHeight(pull);
        }

        void refreshing() {
            mPull = mRefreshHeight;
            mLabel.setText(mRefreshingLabel);
            mProgress.setVisibility(View.VISIBLE);
            setHeight(mRefreshHeight);
        }

        void reset() {
            mPull = 0;
            mLabel.setText(mPullLabel);
            mProgress.setVisibility(View.GONE);
            setHeight(0);
        }

        private void setHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && params.height != height) {
                params.height = height;
                setLayoutParams(params);
            }
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mSubLabel.setText(label);
            mSubLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mProgress.setIndeterminateDrawable(drawable);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
            if (mPull == 0) {
                mLabel.setText(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }

        @Override
        public void setTextTypeface(Typeface tyepface) {
            mLabel.setTypeface(tyepface);
            mSubLabel.setTypeface(tyepface);
        }
    }
}
