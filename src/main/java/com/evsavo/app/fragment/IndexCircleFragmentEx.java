/*
 * Shows a paged list of works from the friend feed, with refresh and load-more. loadData and
 * loadDataMore both call queryData, which asks WorksApi for 20 rows of page 1 or of mPageIndex. On
 * success, data2List appends the rows to mWorkInfot, advances the page, and either binds a new
 * adapter on refresh or notifies the existing one. The server's total count then decides whether
 * the load-more footer stays active. EventBus events change the listed WorkInfo objects in place:
 * a refresh event reloads, a like event sets love status and count, and a comment event addressed
 * to this TAG sets the comment count.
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

/**
 * 圈子碎片
 */
public class IndexCircleFragmentEx extends BaseListLoadMoreFragment implements
        OnTabReselectListener {

    public static final String TAG = IndexCircleFragmentEx.class.getSimpleName();

    private IndexWorksAdapter2 mAdapter;
    private List<WorkInfo> mWorkInfot;
    /**
     * Page to request on the next load-more. It is reset on refresh and advanced only when a page
     * brings rows.
     */
    private int mPageIndex = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second registration when the view is recreated, since unregistering
        // only happens in onDestroy.
        if(!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this);
        // Nothing loads automatically for a user who is not logged in.
        if (mAppContext.isLogin()) {
            autoRefresh();
        }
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
        // A refresh restarts at page 1 with a new list, so data2List must rebuild the adapter
        // around it.
        // Pages hold 20 rows.
        WorksApi.queryWorksByFriendList(refresh ? 1 : mPageIndex, 20,
                new YxtkAsyncHttpResponseHandler<WorkInfoList>(WorkInfoList.class) {

                    @Override
                    public void onSuccess(WorkInfoList data) {
                        if (refresh) {
                            // After this reset, data2List moves the index to 2 if rows arrived, so
                            // the next load-more asks for page 2.
                            mPageIndex = 1;
                            mWorkInfot = new ArrayList<>();
                        }
                        data2List(data.getRows(), refresh);

                        // Example: a total of 45 with pages of 20, 20 and 5 gives sizes 20, 40 and
                        // 45; only the third reaches 45 and stops loading more.
                        int count = data.getCount();
                        int size = mWorkInfot.size();
                        // The server total is compared with the rows accumulated so far. At least
                        // as many, or an empty page, means everything is loaded and the load-more
                        // footer is disabled.
                        if (size >= count || data.getRows() == null || data.getRows().isEmpty()) {
                            // 已全部加载
                            mLoadMoreListViewContainer.loadMoreFinish(false, false);
                        } else {
                            mLoadMoreListViewContainer.loadMoreFinish(false, true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
                                          Throwable error) {
                        super.onFailure(statusCode, headers, responseBytes, error);
                        // Only load-more failures put the retry text in the footer; refresh
                        // failures are left to the base handler.
                        if (!refresh) {
                            mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }
                    }

                    @Override
                    public void onMessage(int errorCode, String errorMessage) {
                        super.onMessage(errorCode, errorMessage);
                        // Server-reported errors are treated like network failures: the footer
                        // shows the retry text only for load-more.
                        if (!refresh) {
                            mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }
                    }
                });
    }

    private void data2List(List<WorkInfo> models, boolean doRefesh) {
        // A null or empty page leaves both the list and the page index unchanged.
        if (models != null && models.size() > 0) {
            mWorkInfot.addAll(models);
            mPageIndex++;
        }
        if (doRefesh) {
            // The new adapter wraps the same list that later pages are appended to, so load-more
            // only needs notifyDataSetChanged.
            mAdapter = new IndexWorksAdapter2(mContext, TAG, mWorkInfot);
            mListView.setAdapter(mAdapter);
        } else
            mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(RefreshIndexWorksEvent event) {
        autoRefresh();
    }

    public void onEventMainThread(LikeEvent event) {
        if (mAdapter == null)
            return;
        // Linear scan that stops at the first item whose wid matches the event's work id.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            WorkInfo model = mAdapter.getItem(i);
            if (!StringUtils.isEmpty(model.getWid()) && model.getWid().equals(event.workdId)) {
                //刷新点赞状态
                if (event.flag)
                    model.setLovestatus(1);
                else
                    model.setLovestatus(0);
                //刷新点赞数
                model.setLovescount(event.likeSun);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEventMainThread(CommentEvent event) {
        // Comment events tagged with another list's name are ignored.
        if (!event.clzName.equals(TAG))
            return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            WorkInfo model = mAdapter.getItem(i);
            if (!StringUtils.isEmpty(model.getWid()) && model.getWid().equals(event.workdId)) {
                //刷新评论数
                model.setCommentcount(event.commentsCnt);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, Glide work tied to the list view is cleared.
        Glide.clear(mListView);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in onViewCreated. Glide's memory cache is
        // cleared after the base teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Glide.get(mContext).clearMemory();
    }

    @Override
    public void onTabReselect() {
    }
}
