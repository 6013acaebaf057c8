/*
 * Abstract base fragment that puts a pull-to-refresh frame around a scroll view and adds a
 * load-more container, leaving the fetching to subclasses. A pull or autoRefresh calls loadData,
 * and the container's load-more callback calls loadDataMore. The three views must already be
 * injected when onViewCreated runs, because initLoadMore uses them at once.
 */
package com.evsavo.app.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

import butterknife.InjectView;

import com.evsavo.app.widget.LoadMoreScrollViewContainer;
import com.tingfv.app.yidu.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Despribe: 代滚动加载页面
 */
public abstract class BaseScrollLoadMoreFragment extends BaseFragment {

    @InjectView(R.id.load_more_scroll_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @InjectView(R.id.refresh_scrollview)
    public ScrollView mScrollView;

    @InjectView(R.id.load_more_scroll_view_container)
    public LoadMoreScrollViewContainer mLoadMoreScrollViewContainer;

    /**
     * Starts at 1 and this class never changes it, so advancing pages is up to subclasses.
     */
    protected int mPageNo = 1;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the injected views, which initLoadMore dereferences straight away.
        initLoadMore();
    }

    private void initLoadMore() {

        // the following are used for cube ptr
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mScrollView rather than the content view passed in, so a refresh may start
                // only when the scroll view cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A Handler created here posts to the current thread's looper, and refreshComplete
                // fires 100 ms later whether or not loadData has finished.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 100);
                loadData();
            }
        });

        // the following are used for cube ptr
        mPtrFrame.setResistance(1.7f);
        // A release counts as a refresh only after a pull of 1.2 times the header height. With
        // pullToRefresh false, the refresh starts on release rather than mid-pull, and the header
        // stays shown while refreshing.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mLoadMoreScrollViewContainer.useDefaultHeader();
        mLoadMoreScrollViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadDataMore();
            }
        });
    }

    /**
     * Posts through the frame's own message queue 100 ms later, so it can be called right after
     * the view is created. The frame's autoRefresh then reaches onRefreshBegin and loadData.
     */
    protected void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    public abstract void loadData();
    /**
     * Runs from the load-more container's callback; which page to fetch is the subclass's to
     * track.
     */
    public abstract void loadDataMore();

}
