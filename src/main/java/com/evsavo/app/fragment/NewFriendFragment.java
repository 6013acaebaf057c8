/*
 * Lists friend entries from FriendApi.findprivatechat, 20 per page, under a title chosen by the
 * EXTRA_MODE argument. queryData requests page 1 on refresh or mPageIndex otherwise. data2List
 * appends the rows and advances the page, and the load-more footer stays open until the server
 * total is reached or a page comes back empty. Every successful load posts a FriendsReplyEvent on
 * the event bus.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.adapter.NewFriendsAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.FriendList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.FriendsReplyEvent;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友
 * 关注
 */
public class NewFriendFragment extends BaseListLoadMoreFragment {

	protected static final String TAG = NewFriendFragment.class.getSimpleName();
	public static final int NEW_FRIEND_TITLE = 1;//新的朋友
	public static final int ATTENTION_TITLE = 2;//关注
	public static final String EXTRA_MODE = "extra_mode";

	private NewFriendsAdapter mAdapter;
	private List<FriendEntity> mFriend;
	private int mPageIndex = 1;
	private int mMode;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A missing mode defaults to ATTENTION_TITLE, which takes its title from a string
		// resource; any other value shows a fixed title.
		mMode = getArguments().getInt(EXTRA_MODE, ATTENTION_TITLE);
		if (mMode == ATTENTION_TITLE) {
			((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.new_friend));
		} else {
			((TextView) getActivity().findViewById(R.id.tvTitle)).setText("新的朋友");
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
		FriendApi.findprivatechat(refresh ? 1 : this.mPageIndex, 20, new YxtkAsyncHttpResponseHandler<FriendList>(FriendList.class) {
			@Override
			public void onSuccess(FriendList data) {
				super.onSuccess(data);
				// The counter and list are reset only when a refresh reply arrives, so data2List
				// below starts from an empty list.
				if (refresh) {
					mPageIndex = 1;
					mFriend = new ArrayList<FriendEntity>();
				}
				data2List(data.getRows(), refresh);
				// Load-more stays enabled until the collected friends reach the server total or a
				// page comes back empty.
				if (mFriend.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
					mLoadMoreListViewContainer.loadMoreFinish(false, false);
				} else {
					mLoadMoreListViewContainer.loadMoreFinish(false, true);
				}
				// Posted after every success, whether refresh or load-more, so listeners hear
				// about each page.
				EventBus.getDefault().post(new FriendsReplyEvent());
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				super.onFailure(i, headers, bytes, throwable);
				// A failed refresh only reaches the base handler, while a failed load-more turns
				// the footer into a tap-to-retry message.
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
	 * mPageIndex advances only for a non-empty page. A load-more notifies the adapter bound by the
	 * last refresh.
	 */
	private void data2List(List<FriendEntity> models, boolean doRefresh) {
		if (models != null && models.size() > 0) {
			mFriend.addAll(models);
			mPageIndex++;
		}
		if (doRefresh) {
			mAdapter = new NewFriendsAdapter(mContext, mFriend);
			mListView.setAdapter(mAdapter);

		} else {
			mAdapter.notifyDataSetChanged();
		}

	}

}
