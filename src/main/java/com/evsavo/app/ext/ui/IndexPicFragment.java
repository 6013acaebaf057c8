/*
 * Shows a paged list of works fetched from YXTKApi.queryWorksPic, 20 rows per request, and keeps
 * those rows in step with like and comment events. A refresh (loadData) asks for page 1 and
 * replaces both the backing list and the adapter. Loading more (loadDataMore) asks for mPageIndex
 * and appends to the list the adapter already holds, so the adapter only needs
 * notifyDataSetChanged. The fragment registers with EventBus when its view is created and
 * unregisters in onDestroy, and the event handlers edit adapter items in place.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evsavo.app.adapter.IndexWorksAdapter2;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.CommentEvent;
import com.evsavo.app.ext.event.LikeEvent;
import com.evsavo.app.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IndexPicFragment extends BaseListLoadMoreFragment {
    protected static final String TAG = IndexPicFragment.class.getSimpleName();
    private IndexWorksAdapter2 mWorksAdapter;
    /**
     * Next page to request. After a refresh that returns rows it becomes 2, so the first load-more
     * asks for page 2.
     */
    private int mPageIndex = 1;
    /**
     * The adapter holds this list by reference, so appends show up after notifyDataSetChanged. A
     * refresh swaps in a new list and a new adapter.
     */
    private ArrayList<WorkInfo> mMarketItemList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check keeps a second onViewCreated on the same instance from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        autoRefresh();
    }

    @Override
    public void loadData() {
        queryWorksList(true);
    }

    @Override
    public void loadDataMore() {
        queryWorksList(false);
    }

    private void queryWorksList(final boolean doRefresh) {
        // A refresh always asks for page 1. The counter itself is reset only once the reply
        // succeeds, so a failed refresh leaves paging where it was.
        final int pageIndex = doRefresh ? 1 : mPageIndex;
        YXTKApi.queryWorksPic(pageIndex, 20, new YxtkAsyncHttpResponseHandler<WorkInfoList>(WorkInfoList.class) {
            @Override
            public void onSuccess(WorkInfoList data) {
                if (doRefresh) {
                    mPageIndex = 1;
                    mMarketItemList = new ArrayList<>();
                }
                data2List(data.getRows(), doRefresh);
                // More pages are offered until the collected size reaches the server's total
                // or a page comes back empty. For example, a count of 45 is reached after pages
                // of 20, 20 and 5.
                if (mMarketItemList.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only a failed load-more shows the tap-to-retry footer. A failed refresh goes no
                // further than the base handler.
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                super.onMessage(errorCode, errorMessage);
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    /**
     * mPageIndex advances only for a non-empty page, so an empty reply leaves the next request on
     * the same page.
     */
    private void data2List(List<WorkInfo> models, boolean doRefresh) {
        if (models != null && models.size() > 0) {
            mMarketItemList.addAll(models);
            mPageIndex++;
        }
        if (doRefresh) {
            mWorksAdapter = new IndexWorksAdapter2(mContext, TAG, mMarketItemList);
            mListView.setAdapter(mWorksAdapter);
        } else {
            mWorksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点赞Event
     *
     * @param event
     */
    public void onEventMainThread(LikeEvent event) {
        if (mWorksAdapter == null) {
            return;
        }
        // Only the first item whose objid matches event.workdId is updated, and items with an
        // empty objid are skipped. Unlike comment events there is no clzName filter. flag true
        // sets lovestatus 1 and false sets 0, and the count is copied from event.likeSun rather
        // than computed here.
        for (int i = 0; i < mWorksAdapter.getCount(); i++) {
            WorkInfo model = mWorksAdapter.getItem(i);
            if (StringUtils.isEmpty(model.getObjid())) {//如果工作Id为空
                continue;
            } else if (model.getObjid().equals(event.workdId)) {
                if (event.flag) {//点赞成功
                    model.setLovestatus(1);//1 已点赞 表示点赞成功
                } else {//取消点赞
                    model.setLovestatus(0);//表示取消点赞成功
                }
                model.setLovecount(event.likeSun);
                mWorksAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEventMainThread(CommentEvent event) {

        // Only comment events tagged with this fragment's TAG, the same tag given to the adapter,
        // are applied here.
        if (event.clzName.equals(TAG) && mWorksAdapter != null) {
            for (int i = 0; i < mWorksAdapter.getCount(); i++) {
                WorkInfo model = mWorksAdapter.getItem(i);
                if (StringUtils.isEmpty(model.getObjid())) {//如果工作Id为空
                    continue;
                } else if (model.getObjid().equals(event.workdId)) {
                    model.setCommentcount(event.commentsCnt);
                    mWorksAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.clear(mListView);//在调用glide图片集初始化的地方调用

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//注销eventbus事件
        super.onDestroy();
        // Drops the in-memory cache of the shared Glide instance, so it affects images beyond this
        // list.
        Glide.get(mContext).clearMemory();
    }
}
