/*
 * Gives list screens pull-to-refresh and load-more on a fixed layout. onViewCreated wires the
 * refresh handler to loadData and the load-more handler to loadDataMore, both abstract, and adds a
 * 20 dp spacer header to the list. Subclasses only choose what to load, and autoRefresh starts a
 * refresh from code while the views are still bound.
 */
package com.evsavo.app.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.InjectView;

import com.tingfv.app.yidu.R;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseListLoadMoreFragment extends BaseFragment {

    @InjectView(R.id.load_more_list_view_ptr_frame)
    public PtrFrameLayout mPtrFrameLayout;

    @InjectView(R.id.load_more_list_view)
    public ListView mListView;

    @InjectView(R.id.load_more_list_view_container)
    public LoadMoreListViewContainer mLoadMoreListViewContainer;


    //页面起始页
    protected int mPageNo = 1;

    @Override
    protected int getLayoutId() {
        // This layout must contain the three ids bound above.
        return R.layout.fragment_list_refresh_more;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and mContext are set by BaseFragment.onCreateView, which runs before this
        // callback.
        initLoadMore();
    }


    private void initLoadMore() {
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Closes the header 100 ms after the pull begins, without waiting for loadData.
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
                // Only the list's scroll position decides whether a downward pull may start.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        View headerMarginView = new View(mContext);
        // dp2px converts 20 dp to pixels for the screen density; AbsListView.LayoutParams is the
        // type ListView expects for its rows.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);
        mLoadMoreListViewContainer.useDefaultHeader();
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadDataMore();
            }
        });
    }

    protected void autoRefresh() {
        // The field is null after the injector's reset, and in that case the call does nothing.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh();
                }
            }, 100);
        }
    }

    // 获取最新数据
    public abstract void loadData();


    // 获取下一页数据
    public abstract void loadDataMore();


}
