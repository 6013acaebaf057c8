/*
 * Shows a paged list of friends' scores. A refresh starts a new list at page 1, while a load-more
 * fetches the current mPageNo; each request asks for 20 rows and appends them to mScoreInfo. The
 * success callback tells the load-more container whether more remains. onFinish either builds a
 * fresh adapter over the new list after a refresh, or notifies the existing adapter after a
 * load-more.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsavo.app.adapter.ScoreFriendsAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.ScoreEntity;
import com.evsavo.app.bean.ScoreList;
import com.evsavo.app.core.BaseListLoadMoreFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 类ScoreFriendsFragment.java说明：好友积分列表
 */
public class ScoreFriendsFragment extends BaseListLoadMoreFragment {

    protected static final String TAG = MyCareforFragment.class.getSimpleName();
    private ScoreFriendsAdapter mAdapter;

    private List<ScoreEntity> mScoreInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers the first load as soon as the view exists.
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

    /**
     * 查询用户积分列表接口获取数据，刷新适配器
     *
     * @param isRefresh 是否从第一页重新加载
     */
    private void queryData(final boolean isRefresh) {
        // A refresh replaces the list object rather than clearing it, and onFinish then builds the
        // adapter over this new object.
        if (isRefresh) {
            mScoreInfo = new ArrayList<>();
            mPageNo = 1;
        }
        FriendApi.queryUserScore(mPageNo, 20, "", new YxtkAsyncHttpResponseHandler<ScoreList>(ScoreList.class) {
            @Override
            public void onSuccess(ScoreList data) {
                // The page number advances only when rows arrive. An empty page ends paging and
                // no more pages are offered.
                if (data.getRows() != null && data.getRows().size() > 0) {
                    mPageNo++;
                    mScoreInfo.addAll(data.getRows());
                    // Paging continues until the collected rows equal the server's count. With a
                    // count of 45, pages of 20, 20 and 5 give sizes 20, 40 and 45, and only the
                    // last one stops paging.
                    if (data.getCount().intValue() == mScoreInfo.size())
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    else
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                } else {
                    // The first argument is true only when nothing has been collected at all.
                    mLoadMoreListViewContainer.loadMoreFinish(mScoreInfo.isEmpty(), false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // A failed refresh shows no load-more error; the base handler's onFailure runs
                // first either way.
                if (!isRefresh)
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                super.onMessage(errorCode, errorMessage);

                if (!isRefresh)
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
            }

            @Override
            public void onFinish() {
                // mScoreInfo is null until the first refresh creates it.
                if (mScoreInfo != null) {
                    if (isRefresh) {
                        mAdapter = new ScoreFriendsAdapter(mContext, mScoreInfo);
                        mListView.setAdapter(mAdapter);
                    } else
                        mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


}
