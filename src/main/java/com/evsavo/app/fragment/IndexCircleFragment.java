/*
 * Shows works posted by the user's friends, with a header holding the logged-in user's avatar and
 * nickname. Login gates everything: requestData passes to the base class only when AppContext
 * reports a login; otherwise the error layout shows the unlogin tip. Tapping that layout either
 * retries or opens LoginActivity. The detail hooks of BeseHaveHeaderListFragment do nothing here,
 * except that requestDetailData starts a list request. sendRequestData fetches 20 works for page
 * mCurrentPage.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.IndexWorksAdapter;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.base.BeseHaveHeaderListFragment;
import com.evsavo.app.bean.IdxRecDetail;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.interf.OnTabReselectListener;
import com.evsavo.app.party3.UI.ArticleDetailsActivity;
import com.evsavo.app.ui.LoginActivity;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：朋友圈fragment
 *
 */
public class IndexCircleFragment extends BeseHaveHeaderListFragment<WorkInfo, IdxRecDetail>
        implements OnTabReselectListener{
	protected static final String TAG = IndexCircleFragment.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "idx_crcle_";
	private static final String CACHE_KEY_IDX_CRCLE_LIST = "idx_crcle_list_";
	private TextView tv_name;
	private AvatarView photo;
	 
	@Override
	protected void requestDetailData(boolean isRefresh) {
		requestData(false);
	}

	@Override
	protected void executeOnLoadDetailSuccess(IdxRecDetail detailBean) {
	}

	@Override
	protected IdxRecDetail getDetailBean(ByteArrayInputStream is) {
		// No detail bean is parsed for this screen, and the matching success hook is empty.
		return null;
	}

	@Override
	protected String getDetailCacheKey() {
		return CACHE_KEY_PREFIX;
	}
	
	@Override
	protected IndexWorksAdapter getListAdapter() {
		return new IndexWorksAdapter(getActivity());
	}

	@Override
	protected String getCacheKeyPrefix() {
		// The key depends on the page, so page 3 is cached as idx_crcle_list_3.
		return CACHE_KEY_IDX_CRCLE_LIST + mCurrentPage;
	}

	@Override
	protected WorkInfoList parseList(InputStream is) throws Exception {
		NetEntity<WorkInfoList> worksList = new NetEntity<WorkInfoList>();
        worksList = JsonUtils.parserJsonToBean(is, WorkInfoList.class);
		return worksList.OK() ? worksList.getData() : null;
	}

	@Override
	protected WorkInfoList readList(Serializable seri) {
		return (WorkInfoList)seri;
	}
	
	@Override
	protected View initHeaderView() {
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friendlist_head, null);
		// photo and tv_name are looked up only when logged in; when logged out they stay null and
		// the error layout shows the login tip instead.
		if(AppContext.getInstance().isLogin()){
			photo = (AvatarView)header.findViewById(R.id.av_user_photo);
			tv_name = (TextView)header.findViewById(R.id.tv_name);
			photo.setAvatarUrl(AppContext.getInstance().getLoginUser().getPhoto());
			tv_name .setText(String.valueOf(AppContext.getInstance().getLoginUser().getNickname()));
		}else{
			mErrorLayout.setErrorType(1);
			mErrorLayout.setErrorMessage(getString(R.string.unlogin_tip));
		}
		return header;
	}

	private void setupContent() {
		if(AppContext.getInstance().isLogin()){
			mErrorLayout.setErrorType(2);
			requestData(true);
		}else{
			mErrorLayout.setErrorType(1);
			mErrorLayout.setErrorMessage(getString(R.string.unlogin_tip));
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mErrorLayout.setOnLayoutClickListener(new MyOnClickListener(){
			@Override
			public void onMyClick(View v) {
				// When logged in, the tap retries with a refresh request; when logged out, it
				// opens the login screen instead.
				if(AppContext.getInstance().isLogin()){
					mErrorLayout.setErrorType(2);
					requestData(true);
				}else{
					UIHelper.launcherActivity(getActivity(), LoginActivity.class, null);
				}
			}
		});
	}
	

	@Override
	protected void requestData(boolean refresh) {
		if(AppContext.getInstance().isLogin()){
			super.requestData(refresh);
		}else{
			mErrorLayout.setErrorType(1);
			mErrorLayout.setErrorMessage(getString(R.string.unlogin_tip));
		}
	}

	@Override
	protected void sendRequestData() {
		WorksApi.queryWorksByFriendList(mCurrentPage,20, mHandler);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带有头部，位置需减一
		WorkInfo workInfo = (WorkInfo)mAdapter.getItem(position - 1);
		// A null item is ignored; otherwise the work id is passed under the key wid to
		// ArticleDetailsActivity.
		if(workInfo != null){
			Bundle bundle = new Bundle();
			bundle.putString("wid", workInfo.getWid());
			UIHelper.launcherActivity(getActivity(), ArticleDetailsActivity.class, bundle);
		}
	}
	
	@Override
	protected void executeOnLoadDataSuccess(List<WorkInfo> data) {
		super.executeOnLoadDataSuccess(data);
	}
	
	@Override
	public void onTabReselect() {
		onRefresh();
	}
	

	@Override
	protected long getAutoRefreshTime() {
		// Overrides the base class's auto-refresh time with 3600.
		return 3600;
	}


}
