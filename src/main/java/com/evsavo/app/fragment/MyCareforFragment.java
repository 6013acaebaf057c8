/*
 * Lists the users the current user follows, 20 per page, in a list that loads more as it scrolls.
 * Both loadData and loadDataMore go through queryData, and its refresh flag decides which page is
 * requested. That flag also decides whether the list and adapter are rebuilt or just extended.
 * mPageIndex is the next page to fetch. An EventBus registration, added in onViewCreated and
 * removed in onDestroy, reloads the list when another screen changes follows.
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
import com.evsavo.app.events.FriendsRefreshEvent;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注：我关注的用户，每页20条；行内可取消关注，头像进入个人主页。
 */
public class MyCareforFragment extends BaseListLoadMoreFragment {

    /** findfansorfous 的 status：0 查看我的关注 */
    private static final String STATUS_FOLLOWING = "0";

    private MyAttentionAdapter mAdapter;
    private List<FriendEntity> mFriendInfot;
    /**
     * This is the next page number to request. It starts at 1 and goes up only after a page
     * returns rows.
     */
    private int mPageIndex = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Registration happens before the first load, so a follow change during that load still
        // triggers a reload.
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
        // A refresh always asks for page 1, whatever mPageIndex holds. Loading more asks for
        // mPageIndex.
        FriendApi.queryFriend(refresh ? 1 : mPageIndex, 20, STATUS_FOLLOWING, new YxtkAsyncHttpResponseHandler<FriendList>(FriendList.class) {
            @Override
            public void onSuccess(FriendList data) {
                super.onSuccess(data);
                if (refresh) {
                    // The index is reset and the list replaced before the rows are added.
                    // data2List then moves the index to 2 if page 1 returned any rows.
                    mPageIndex = 1;
                    mFriendInfot = new ArrayList<FriendEntity>();
                }
                data2List(data.getRows(), refresh);
                // 取到的条数不少于总数或本页为空时不再加载更多
                if (mFriendInfot.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                // A failed refresh shows no footer error, because only load-more requests report
                // one. Any rows already shown stay in place.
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

    private void data2List(List<FriendEntity> models, boolean doRefresh) {
        if (models != null && models.size() > 0) {
            mFriendInfot.addAll(models);
            mPageIndex++;
        }
        if (doRefresh) {
            // A refresh builds a new adapter on the new list. Loading more only notifies the
            // existing adapter, which shares the same list object.
            mAdapter = new MyAttentionAdapter(mContext, mFriendInfot);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 别处关注或取消关注后重新加载。
     */
    public void onEventMainThread(FriendsRefreshEvent event) {
        // This reloads from page 1 and replaces the whole list.
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
