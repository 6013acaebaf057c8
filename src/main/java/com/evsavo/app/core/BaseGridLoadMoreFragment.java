/*
 * Adds pull-to-refresh and load-more to a grid screen. After BaseFragment injects the views,
 * onViewCreated wires a pull handler that calls loadData and a load-more handler that calls
 * loadDataMore, both left abstract. Subclasses also supply getLayoutId, whose layout must hold the
 * three ids bound below. autoRefresh starts the same refresh from code.
 */
package com.evsavo.app.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import butterknife.InjectView;

import com.tingfv.app.yidu.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseGridLoadMoreFragment extends BaseFragment {

    @InjectView(R.id.load_more_grid_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;

    @InjectView(R.id.load_more_grid_view)
    public GridView mGridView;

    @InjectView(R.id.load_more_grid_view_container)
    public LoadMoreGridViewContainer mLoadMoreGridViewContainer;


    //页面起始页
    protected int mPageNo = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are already bound here because onCreateView, which runs before this callback, did
        // the injection.
        initLoadMore();
    }


    private void initLoadMore() {
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header is told to close 100 ms after the pull starts, independently of when
                // loadData finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 100);


                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Checks the grid rather than the content argument, so a pull starts only while
                // the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }
        });

        // the following are default settings
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        // default is false
        mPtrFrameLayout.setPullToRefresh(false);
        // default is true
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);

        mLoadMoreGridViewContainer.useDefaultHeader();

        mLoadMoreGridViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadDataMore();
            }
        });
    }

    protected void autoRefresh() {
        // Runs mPtrFrameLayout.autoRefresh 100 ms later on the view's message queue; the field
        // must still be bound when this is called.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        }, 100);
    }

    // 获取最新数据
    public abstract void loadData();


    // 获取下一页数据
    public abstract void loadDataMore();


}
