/*
 * Lists pending friend requests, built on BaseListFragment. sendRequestData calls
 * FriendApi.queryFriendRequest with the base class's mHandler. parseList unwraps a FriendList from
 * the response when its NetEntity is OK and returns null otherwise; readList casts a cached copy
 * back to the same type. Reselecting the tab triggers onRefresh.
 */
package com.evsavo.app.fragment;

import com.evsavo.app.adapter.FriendVerifyAdapter;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.base.BaseListFragment;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.FriendList;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.interf.OnTabReselectListener;
import com.evsavo.app.util.JsonUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：新朋友列表
 *
 */
public class FriendsVerifyFragment extends BaseListFragment<FriendEntity> implements
        OnTabReselectListener{
	protected static final String TAG = FriendsVerifyFragment.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "my_friendsverify_list_";
	
	@Override
	protected FriendVerifyAdapter getListAdapter() {
		return new FriendVerifyAdapter(getActivity());
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Each mCatalog value gets its own cache entry.
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected FriendList parseList(InputStream is) throws Exception {
		NetEntity<FriendList> friendList = new NetEntity<FriendList>();
		friendList = JsonUtils.parserJsonToBean(is, FriendList.class);
		return friendList.OK() ? friendList.getData() : null;
	}

	@Override
	protected FriendList readList(Serializable seri) {
		return (FriendList)seri;
	}

	@Override
	protected void requestData(boolean refresh) {
		sendRequestData();
	}
	
	@Override
	protected void sendRequestData() {
		FriendApi.queryFriendRequest(mHandler);
	}

	@Override
	protected void executeOnLoadDataSuccess(List<FriendEntity> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	public void onTabReselect() {
		onRefresh();
	}

}
