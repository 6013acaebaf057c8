/*
 * Shows a paged list of comments from WorksApi, 20 per request, starting an automatic refresh once
 * the view exists. queryData asks for page 1 on refresh or mPageNo otherwise. On success it passes
 * the rows to data2List, updates the load-more footer against data.getTotalcount() and posts a
 * CommentReplyEvent. Glide requests tied to the list are cleared on pause, and Glide's memory
 * cache on destroy.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evsavo.app.adapter.CommentWorksAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.CommentEntity;
import com.evsavo.app.bean.CommentList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.CommentReplyEvent;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * CommentFragment
 * 评论列表
 */
public class CommentFragment extends BaseListLoadMoreFragment {

    private List<CommentEntity> mModels;
    private CommentWorksAdapter mAdapter;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setDivider(getResources().getDrawable(R.color.grey_f6f6fa));
        mListView.setDividerHeight((int) getResources().getDimension(R.dimen.size_0_5));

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
        // A refresh asks for page 1, but mPageNo and mModels are reset only in onSuccess, so a
        // failed refresh leaves the old list and page counter as they were.
        WorksApi.queryCommentList(refresh ? 1 : mPageNo, 20, new YxtkAsyncHttpResponseHandler<CommentList>(CommentList.class) {
            @Override
            public void onSuccess(CommentList data) {
                if (refresh) {
                    mPageNo = 1;
                    // A new list rather than a clear: the current adapter keeps the old list until
                    // data2List installs a new adapter.
                    mModels = new ArrayList<CommentEntity>();
                }
                if (data != null) {
                    data2List(data.getRows(), refresh);
                    // Example: with a total of 45, pages of 20 and 20 give size 40 and keep
                    // load-more open; a final page of 5 reaches 45 and closes it.
                    if (mModels.size() >= data.getTotalcount() || data.getRows() == null || data.getRows().isEmpty()) {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                    //通知评论变化
                    EventBus.getDefault().post(new CommentReplyEvent());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
                    Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                // Only a failed load-more shows the retry footer message; refresh failures go to
                // the base handler alone.
                if (!refresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int status, String msg) {
                super.onMessage(status, msg);
                if (!refresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    /**
     * Rows are appended and mPageNo bumped only when some arrived; a refresh builds a new adapter
     * over mModels, while load-more notifies the existing one.
     */
    private void data2List(List<CommentEntity> models, boolean doRefresh) {
        if (models != null && models.size() > 0) {
            mModels.addAll(models);
            mPageNo++;
        }
        if (doRefresh) {
            mAdapter = new CommentWorksAdapter(mContext, mModels);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels image loads for the list view's requests while the fragment is paused.
        Glide.clear(mListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(mContext).clearMemory();
    }
}
