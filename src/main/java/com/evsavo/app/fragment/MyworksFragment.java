/*
 * Lists the logged-in user's works 20 per page and uses the base class's mPageNo as the page
 * counter. onSuccess collects the rows and sets the load-more state. onFinish, which runs after
 * both success and failure, then binds or refreshes the adapter whenever mModels holds rows. A
 * refresh that returns no rows binds an empty adapter from onSuccess instead.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsavo.app.adapter.NewMyWorksAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyworksFragment extends BaseListLoadMoreFragment {
	protected static final String TAG = MyworksFragment.class.getSimpleName();
	
	private NewMyWorksAdapter mAdapter ;
	private List<WorkInfo> mModels;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Draws a thin grey divider between rows; its height comes from a dimension resource,
		// truncated to whole pixels.
		this.mListView.setDivider(getResources().getDrawable(R.color.grey_f2f2f2));
		this.mListView.setDividerHeight((int) getResources().getDimension(R.dimen.size_0_5));
		
		autoRefresh();
	}

	@Override
	public void loadData() {
		loadWorksData(true);
	}

	@Override
	public void loadDataMore() {
		loadWorksData(false);
	}

	private void loadWorksData(final boolean doRefresh) {
		// The user id is appended to an empty string so that it is passed as text.
		WorksApi.queryWorksList(doRefresh ? 1 : mPageNo, 20,
				mAppContext.getLoginUser().getUid()+"", new YxtkAsyncHttpResponseHandler<WorkInfoList>(
						WorkInfoList.class) {

					@Override
					public void onSuccess(WorkInfoList data) {
						// mPageNo and mModels are reset inside the callback, so on a refresh the
						// old rows stay on screen until the reply arrives.
						if (doRefresh) {
							mPageNo = 1;
							mModels = new ArrayList<>();
						}
						if(data!=null && data.getRows()!=null && data.getRows().size()>0){
							mPageNo++;
							mModels.addAll(data.getRows());
							// Load-more stops only when the collected count equals the total
							// exactly. With a total of 45, pages of 20, 20 and 5 reach 45 and
							// stop.
							if(data.getCount() == mModels.size()){
								mLoadMoreListViewContainer.loadMoreFinish(false, false);
							}else{
								mLoadMoreListViewContainer.loadMoreFinish(false, true);
							}
						}else if(doRefresh){
							mAdapter = new NewMyWorksAdapter(mContext, mModels, TAG);
							mListView.setAdapter(mAdapter);
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
						if(!doRefresh){
							mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
						}
					}

					@Override
					public void onMessage(int errorCode, String errorMessage) {
						super.onMessage(errorCode, errorMessage);
						if(!doRefresh){
							mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
						}
					}
					
					@Override
					public void onFinish() {
						// onFinish runs after success and after failure. Nothing is bound here while
						// mModels is empty.
						if(mModels !=null && mModels.size() > 0){
							if(doRefresh){
								mAdapter = new NewMyWorksAdapter(mContext, mModels, TAG);
								mListView.setAdapter(mAdapter);
							}else{
								mAdapter.notifyDataSetChanged();
							}
						}
					}

				});

	}

}
