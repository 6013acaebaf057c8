/*
 * Lists discussion groups fetched from the server and opens a chat for the one tapped. When the
 * view is created, the fragment registers itself as the list's click listener and requests the
 * group list. A non-empty result is shown through a DiscussionAdapter. A tap reads the group model
 * from the list's adapter, starts a RongIM discussion chat with that group's id and name, and then
 * calls AppManager to finish the activity.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.DiscussionAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.RongCloudApi;
import com.evsavo.app.bean.GroupMemterListModel;
import com.evsavo.app.bean.GroupMemterModel;
import com.evsavo.app.core.BaseFragment;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

public class SelectDiscussionFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.mListView)
    ListView mListView;
    DiscussionAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnItemClickListener(this);

        loadGroupInfosOnline();
    }

    private void loadGroupInfosOnline() {
        RongCloudApi.groupinfolist(new YxtkAsyncHttpResponseHandler<GroupMemterListModel>(GroupMemterListModel.class) {
                    @Override
                    public void onSuccess(GroupMemterListModel data) {
                        // A null or empty result leaves the list without an adapter, so it shows
                        // no rows and offers nothing to tap.
                        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                            mAdapter = new DiscussionAdapter(mContext, data.getRows());
                            mListView.setAdapter(mAdapter);
                        }
                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, which is the DiscussionAdapter set after
        // loading.
        GroupMemterModel model = (GroupMemterModel) parent.getAdapter().getItem(position);
        RongIM.getInstance().startDiscussionChat(mContext, model.getGroupId(), model.getGroupName());
        AppManager.getAppManager().finishActivity();
    }
}
