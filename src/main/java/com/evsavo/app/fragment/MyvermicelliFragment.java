/*
 * Lists the user's fans from FriendApi.queryFriend, 20 per page, and reloads the whole list
 * whenever a FriendsRefreshEvent arrives on the event bus. The fragment registers on the bus when
 * its view is created and unregisters in onDestroy. queryData fetches page 1 on refresh or
 * mPageIndex otherwise; data2List collects the rows and advances the page, and the load-more
 * footer is then told whether more remains. A failed load-more shows a tap-to-retry message, while
 * a failed refresh only reaches the base handler.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsavo.app.adapter.MyvermicelliAdapter;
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
 * 我的粉丝fragment
 */

public class MyvermicelliFragment extends BaseListLoadMoreFragment {
	private MyvermicelliAdapter mAdapter;
	protected static final String TAG = MyvermicelliFragment.class.getSimpleName();
	private int mPageIndex = 1;
	private List<FriendEntity> mFriendInfot;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// From here until onDestroy unregisters, a refresh event can arrive and restart the list
		// at any time.
		EventBus.getDefault().register(this);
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
		FriendApi.queryFriend(refresh ? 1 : mPageIndex, 20, "6",
				new YxtkAsyncHttpResponseHandler<FriendList>(
						FriendList.class) {
					@Override
					public void onSuccess(FriendList data) {
						super.onSuccess(data);
						if (refresh) {
							mPageIndex = 1;
							mFriendInfot = new ArrayList<FriendEntity>();
						}
						data2List(data.getRows(), refresh);
						// More is offered until the collected rows reach the server total
						// or a page comes back empty. With a total of 45, the pages 20, 20 and 5
						// reach 45 and load-more stops.
						if (mFriendInfot.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
							mLoadMoreListViewContainer.loadMoreFinish(false, false);
						} else {
							mLoadMoreListViewContainer.loadMoreFinish(false, true);
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
						if(!refresh){
							mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
						}
					}

					@Override
					public void onMessage(int errorCode, String errorMessage) {
						super.onMessage(errorCode, errorMessage);
						if(!refresh){
							mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
						}
					}
				});
	}

	/**
	 * A refresh binds a fresh adapter over the new list. A load-more only notifies the adapter
	 * bound by an earlier refresh, so a refresh has to succeed first.
	 */
	private void data2List(List<FriendEntity> models, boolean doRefresh) {
		if (models != null && models.size() > 0) {
			mFriendInfot.addAll(models);
			mPageIndex++;
		}
		if (doRefresh) {
			mAdapter = new MyvermicelliAdapter(mContext, mFriendInfot);
			mListView.setAdapter(mAdapter);

		} else {
			mAdapter.notifyDataSetChanged();
		}

	}
	/**
	 * 收到刷新事件时重新加载列表。
	 *
	 * @param event
	 */
	public void onEventMainThread(FriendsRefreshEvent event) {
		// The bus calls this method on the main thread because of its name, and loadData restarts
		// from page 1 so the list is rebuilt there.
		loadData();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
