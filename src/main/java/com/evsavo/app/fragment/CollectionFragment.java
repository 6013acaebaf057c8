/*
 * Lists the user's favorite works through BaseListFragment. sendRequestData asks WorksApi for the
 * favorites with mHandler, parseList turns the JSON response into a WorkInfoList, and readList
 * restores a cached one, stored per catalog. After the view is created the fragment registers on
 * EventBus and sends the first request right away. Events tagged with this fragment's name then
 * update the comment and like counts of the matching work in place.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsavo.app.adapter.MyCollectionAdapter;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.base.BaseListFragment;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.ext.event.WorksDetailsUpdateEvent;
import com.evsavo.app.interf.OnTabReselectListener;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.StringUtils;

import io.rong.eventbus.EventBus;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * @Description: 我的收藏作品
 */
@Deprecated
public class CollectionFragment extends BaseListFragment<WorkInfo> implements OnTabReselectListener {

    /**
     * Given to the adapter and compared with event.fromClzName, so only events tagged with this
     * name change items here.
     */
    protected static final String TAG = CollectionFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "my_collec_list_";

    @Override
    protected MyCollectionAdapter getListAdapter() {
        return new MyCollectionAdapter(getActivity(), TAG);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Each catalog value gets its own cache entry under this prefix.
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected WorkInfoList parseList(InputStream is) throws Exception {
        // The new NetEntity is replaced by the parsed result at once; a response that is not OK
        // returns null instead of a list.
        NetEntity<WorkInfoList> worksList = new NetEntity<>();
        worksList = JsonUtils.parserJsonToBean(is, WorkInfoList.class);
        if (worksList.OK()) {
            return worksList.getData();
        }
        return null;
    }

    @Override
    protected WorkInfoList readList(Serializable seri) {
        // The cached object must be a WorkInfoList, or the cast fails.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Requests the list as soon as the view exists.
        sendRequestData();
    }

    /**
     * Updates the first adapter item whose wid matches: sets the comment count when one is given,
     * adds likeStatus to the like count and sets the status to 0 for -1 and to 1 otherwise.
     */
    public void onEventMainThread(WorksDetailsUpdateEvent event) {
        if (event.fromClzName.equals(TAG)) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                WorkInfo model = mAdapter.getItem(i);
                if (!StringUtils.isEmpty(model.getWid()) && model.getWid().equals(event.objId)) {
                    if (event.commentsCnt != null) {
                        model.setCommentcount(event.commentsCnt);
                    }
                    if (event.likeStatus != null) {
                        model.setZancount(model.getZancount() + event.likeStatus);

                        if (event.likeStatus == -1) {
                            model.setZanstatus(0);
                        } else {
                            model.setZanstatus(1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
