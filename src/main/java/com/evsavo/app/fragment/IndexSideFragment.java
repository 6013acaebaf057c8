/*
 * Shows a paged list of works fetched from WorksApi.queryWorksBySideList and keeps each row in
 * step with like and comment events from elsewhere in the app. A refresh (loadData) asks for page
 * 1 and rebuilds the list and adapter, while load more (loadDataMore) asks for mPageIndex and
 * appends; both go through queryData and then data2List. mPageIndex, mWorkInfot and mAdapter are
 * the shared state, and the list and adapter exist only after the first successful refresh. The
 * fragment registers on the EventBus once its view is created and unregisters in onDestroy.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evsavo.app.adapter.IndexWorksAdapter2;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.events.RefreshIndexWorksEvent;
import com.evsavo.app.ext.event.CommentEvent;
import com.evsavo.app.ext.event.LikeEvent;
import com.evsavo.app.interf.OnTabReselectListener;
import com.evsavo.app.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IndexSideFragment extends BaseListLoadMoreFragment implements OnTabReselectListener {

    protected static final String TAG = IndexSideFragment.class.getSimpleName();

    /**
     * Next page to request on load more; it counts from 1 and advances only when a page brings
     * rows.
     */
    private int mPageIndex = 1;
    private IndexWorksAdapter2 mAdapter;
    private List<WorkInfo> mWorkInfot;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guard keeps a second onViewCreated on the same instance from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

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
        // A refresh always asks for page 1 whatever mPageIndex holds; the page size is fixed at 20
        // rows.
        WorksApi.queryWorksBySideList(refresh ? 1 : mPageIndex, 20, new YxtkAsyncHttpResponseHandler<WorkInfoList>(WorkInfoList.class) {

            @Override
            public void onSuccess(WorkInfoList data) {
                data2List(data.getRows(), refresh);
                // Load more ends once the list holds at least as many rows as the server's total,
                // or a page comes back empty. For example, a count of 45 ends after pages of 20,
                // 20 and 5.
                if (mWorkInfot.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()){
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                }else{
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                // Only a failed load more reports its error in the list footer; a failed refresh
                // leaves the list as it was and leaves handling to the superclass handler.
                if (!refresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int code, String message) {
                super.onMessage(code, message);
                if (!refresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    private void data2List(List<WorkInfo> models, boolean doRefresh) {
        if (doRefresh) {
            // A successful refresh restarts at page 1 on a new list, so the adapter built below
            // never holds rows from before.
            mPageIndex = 1;
            mWorkInfot = new ArrayList<WorkInfo>();
        }
        if (models != null && models.size() > 0) {
            mWorkInfot.addAll(models);
            // Example: a refresh that returns 20 rows leaves mPageIndex at 2, so the next load
            // more requests page 2; an empty page leaves the index unchanged.
            mPageIndex ++;

        }
        if (doRefresh){
            mAdapter = new IndexWorksAdapter2(mContext, TAG, mWorkInfot);
            mListView.setAdapter(mAdapter);
        }else{
            // Load more appended its rows to the same mWorkInfot the adapter was built with at the
            // last refresh, so a notify is enough.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新作品事件
     * @param event 事件
     */
    public void onEventMainThread(RefreshIndexWorksEvent event){
        autoRefresh();
    }

    public void onEventMainThread(LikeEvent event){
        // No adapter exists until a refresh has succeeded, so like events arriving before then are
        // dropped.
        if (mAdapter == null){
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            WorkInfo model = mAdapter.getItem(i);
            // Only the first work whose objid matches is updated; its like state becomes 1 or 0
            // from event.flag and its count is taken from the event as is.
            if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(event.workdId)){
                if (event.flag){
                    model.setLovestatus(1);
                }else{
                    model.setLovestatus(0);
                }
                model.setLovecount(event.likeSun);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEventMainThread(CommentEvent event){
        // Comment counts are applied only for events whose clzName equals this class's TAG, the
        // same tag handed to the adapter.
        if (event.clzName.equals(TAG)){
            for (int i = 0; i < mAdapter.getCount(); i++) {
                WorkInfo model = mAdapter.getItem(i);
                if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(event.workdId)){
                    model.setCommentcount(event.commentsCnt);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.clear(mListView);
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the registration in onViewCreated, so no event reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        Glide.get(mContext).clearMemory();
    }

    @Override
    public void onTabReselect() {
    }
}
