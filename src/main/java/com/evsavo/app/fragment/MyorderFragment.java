/*
 * Pages through the user's orders 20 at a time into a list view. loadData and loadDataMore both go
 * through queryData, which asks for page 1 on refresh and for mPageIndex otherwise. On success,
 * data2List appends the rows, advances the page counter, and either binds a new adapter or
 * notifies the existing one.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsavo.app.adapter.MyOrderAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.OrderinfoEntity;
import com.evsavo.app.bean.OrderinfoList;
import com.evsavo.app.core.BaseListLoadMoreFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyorderFragment extends BaseListLoadMoreFragment {
	private MyOrderAdapter mAdapter;
	protected static final String TAG = MyorderFragment.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "my_order_list";
	private int mPageIndex = 1;
	private List<OrderinfoEntity> mOrderInfot;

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
		UserApi.getMyOrderinfo(refresh ? 1 : mPageIndex, 20,
				new YxtkAsyncHttpResponseHandler<OrderinfoList>(
						OrderinfoList.class) {
					@Override
					public void onSuccess(OrderinfoList data) {
						super.onSuccess(data);
						// The counter and list are reset only when a refresh reply arrives, before
						// data2List runs, so the first page replaces the old rows instead of
						// extending them.
						if (refresh) {
							mPageIndex = 1;
							mOrderInfot = new ArrayList<OrderinfoEntity>();
						}
						data2List(data.getRows(), refresh);
						// Load-more ends when a page comes back empty.
						mLoadMoreListViewContainer.loadMoreFinish(mOrderInfot.isEmpty(), !data.getRows().isEmpty());
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						super.onFailure(statusCode, headers, responseBody,
								error);
					}
				});
	}

	/**
	 * mPageIndex advances only when a page brings rows, so the next load-more asks for the same
	 * page again after an empty one.
	 */
	private void data2List(List<OrderinfoEntity> models, boolean doRefresh) {
		if (models != null && models.size() > 0) {
			mOrderInfot.addAll(models);
			mPageIndex++;
		}
		if (doRefresh) {
			mAdapter = new MyOrderAdapter(mContext, mOrderInfot);
			mListView.setAdapter(mAdapter);

		} else {
			mAdapter.notifyDataSetChanged();
		}

	}

}
