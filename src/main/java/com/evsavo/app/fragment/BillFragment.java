/*
 * Shows the user's money-bag entries as a list built on BaseListFragment. sendRequestData asks
 * UserApi.queryMoneybagList to answer into the base class's mHandler. parseList turns the response
 * stream into a MoneybagList, and readList casts a cached Serializable back to that same type.
 * Reselecting the tab triggers onRefresh.
 */
package com.evsavo.app.fragment;

import com.evsavo.app.adapter.BillAdapter;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.base.BaseListFragment;
import com.evsavo.app.bean.MoneybagEntity;
import com.evsavo.app.bean.MoneybagList;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.interf.OnTabReselectListener;
import com.evsavo.app.util.JsonUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：资金明细列表
 *
 */
public class BillFragment extends  BaseListFragment<MoneybagEntity> implements
        OnTabReselectListener{
	protected static final String TAG = BillFragment.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "my_bill_list_";


	@Override
	protected BillAdapter getListAdapter() {
		return new BillAdapter(getActivity());
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Appending mCatalog gives each catalog value its own cached list, separate from the
		// others.
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected MoneybagList parseList(InputStream is) throws Exception {
		NetEntity<MoneybagList> logList = JsonUtils.parserJsonToBean(is, MoneybagList.class);
		// A response whose NetEntity is not OK yields null instead of its data.
		return logList.OK() ? logList.getData() : null;
	}

	@Override
	protected MoneybagList readList(Serializable seri) {
		return (MoneybagList)seri;
	}

	@Override
	protected void sendRequestData() {
		UserApi.queryMoneybagList(mHandler);
	}

	@Override
	protected void executeOnLoadDataSuccess(List<MoneybagEntity> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	public void onTabReselect() {
		onRefresh();
		
	}


}
