/*
 * Paged list of mutually followed friends, loaded from FriendApi twenty at a time into a load-more
 * list view. loadData and loadDataMore share queryData. A refresh requests page 1 and rebuilds the
 * list and adapter, while a load-more requests mPageIndex and appends. mPageIndex and mFriendInfot
 * are shared between the response handler and data2List and advance only when a page returns rows.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsavo.app.adapter.MyAttentionAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.FriendList;
import com.evsavo.app.core.BaseListLoadMoreFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 相互关注
 */

public class MutualCareforFragment extends BaseListLoadMoreFragment {

    protected final static String TAG = MyCareforFragment.class.getSimpleName();
    private MyAttentionAdapter mAdapter;

    private List<FriendEntity> mFriendInfot;
    /**
     * Next page to request for load-more; starts at 1 and is reset to 1 on every replacing
     * response.
     */
    private int mPageIndex = 1;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoRefresh();
    }

    @Override
    public void loadData() {
        queryData(true);
    }

    @Override
    public void loadDataMore() {
        queryData(false);
    }


    private void queryData(final boolean refresh) {
        // Refresh always asks for page 1, load-more for the current mPageIndex, each with a page
        // size of 20.
        FriendApi.queryFriend(refresh ? 1 : mPageIndex, 20, "1", new YxtkAsyncHttpResponseHandler<FriendList>(FriendList.class) {
            @Override
            public void onSuccess(FriendList data) {
                super.onSuccess(data);
                // A load-more that arrives before any adapter exists is treated like a refresh, so
                // data2List never calls notifyDataSetChanged on a null adapter.
                boolean replace = refresh || mAdapter == null;
                if (replace) {
                    mPageIndex = 1;
                    mFriendInfot = new ArrayList<FriendEntity>();
                }
                data2List(data.getRows(), replace);
                // 判断数据是否加载完毕
                if (mFriendInfot.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                // Only load-more failures mark the footer as an error that can be tapped to retry;
                // refresh failures are left to the base handler.
                if (!refresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                super.onMessage(errorCode, errorMessage);
                if (!refresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }


    /**
     * Appends rows and moves to the next page only when rows came back, so an empty page does not
     * skip a page number.
     */
    private void data2List(List<FriendEntity> models, boolean doRefresh) {
        if (models != null && models.size() > 0) {
            mFriendInfot.addAll(models);
            mPageIndex += 1;
        }

        // On replace, a new adapter is built over the fresh list; otherwise the existing adapter,
        // built over the same mFriendInfot, is simply notified.
        if (doRefresh) {
            mAdapter = new MyAttentionAdapter(mContext, mFriendInfot);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


}
