package com.evsavo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * Cube load-more for a ScrollView: a vertical LinearLayout put inside the ScrollView around its
 * content. The load-more footer goes below the content; when the ScrollView is scrolled to its
 * end (or the footer is tapped) and there is more, the LoadMoreHandler is asked for the next
 * page, until loadMoreFinish or loadMoreError is called. After an error a tap on the footer
 * tries again.
 */
public class LoadMoreScrollViewContainer extends LinearLayout implements LoadMoreContainer {

    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;
    private View mFooterView;

    private boolean mIsLoading;
    private boolean mHasMore = false;
    private boolean mListEmpty = true;
    private boolean mLoadError;
    private boolean mAutoLoadMore = true;
    private boolean mShowLoadingForFirstPage = false;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    ScrollView scrollView = findScrollView();
                    if (scrollView != null && scrollView.getChildCount() > 0) {
                        int contentBottom = scrollView.getChildAt(0).getBottom();
                        if (contentBottom <= scrollView.getScrollY() + scrollView.getHeight()) {
                            onReachBottom();
                        }
                    }
                }
            };

    public LoadMoreScrollViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LoadMoreScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Uses cube's default footer, which shows the loading / no more / tap to load texts.
     */
    public void useDefaultHeader() {
        LoadMoreDefaultFooterView footerView = new LoadMoreDefaultFooterView(getContext());
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private ScrollView findScrollView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return (ScrollView) parent;
    }

    private void onReachBottom() {
        // after an error only a tap on the footer tries again
        if (mLoadError) {
            return;
        }
        if (mAutoLoadMore) {
            performLoadMore();
        } else if (mHasMore && mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    private void performLoadMore() {
        if (mIsLoading) {
            return;
        }
        if (!mHasMore && !mLoadError && !(mListEmpty && mShowLoadingForFirstPage)) {
            return;
        }
        mIsLoading = true;
        mLoadError = false;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // there is no list here; scrolling is watched on the ScrollView
    }

    @Override
    public void setLoadMoreView(View view) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = view;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performLoadMore();
            }
        });
        addView(mFooterView);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mListEmpty = emptyResult;
        mLoadError = false;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    /**
     * The page failed: the footer shows errorMessage and a tap on it loads the page again.
     */
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        mLoadError = true;
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
            TextView textView = (TextView) mFooterView.findViewById(R.id.cube_views_load_more_default_footer_text_view);
            if (textView != null) {
                textView.setText(errorMessage);
            }
        }
    }
}
