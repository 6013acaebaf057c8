/*
 * Lists works through BaseListFragment using the same favorites request and parsing as
 * CollectionFragment, but caches under its own key prefix. It builds its adapter without a tag and
 * does not listen for update events.
 */
package com.evsavo.app.fragment;

import com.evsavo.app.adapter.MyCollectionAdapter;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.base.BaseListFragment;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.interf.OnTabReselectListener;
import com.evsavo.app.util.JsonUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

@Deprecated
public class ExchangeFragment extends BaseListFragment<WorkInfo> implements OnTabReselectListener {

    protected static final String TAG = ExchangeFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "friends_exchange_list_";

    @Override
    protected MyCollectionAdapter getListAdapter() {
        // No tag is passed here, unlike the collection adapter.
        return new MyCollectionAdapter(getActivity());
    }

    @Override
    protected String getCacheKeyPrefix() {
        // A separate prefix keeps this cache apart from CollectionFragment's, even though both use
        // the same request.
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected WorkInfoList parseList(InputStream is) throws Exception {
        NetEntity<WorkInfoList> worksList = new NetEntity<>();
        worksList = JsonUtils.parserJsonToBean(is, WorkInfoList.class);
        // A response that is not OK gives null instead of a list.
        if (worksList.OK()) {
            return worksList.getData();
        }
        return null;
    }

    @Override
    protected WorkInfoList readList(Serializable seri) {
        return (WorkInfoList) seri;
    }

    @Override
    protected void sendRequestData() {
        WorksApi.queryFavoritesList(mHandler);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<WorkInfo> data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    public void onTabReselect() {
        onRefresh();
    }

}
