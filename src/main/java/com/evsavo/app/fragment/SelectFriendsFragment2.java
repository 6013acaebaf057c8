/*
 * Shows the user's friends as a letter-sorted, selectable list. Depending on the mode in the
 * fragment arguments, it turns the confirmed selection into a new discussion, added members, a
 * share string or a set of related friends. onViewCreated reads the arguments, wires the title
 * bar's confirm button, builds the list header and starts a refresh. loadData then pages through
 * the friend list and falls back to a local per-page cache when a request fails. Each page is kept
 * raw in mFriendsList and as display models in mModels, which data2List sorts and hands to the
 * adapter; a ChoiceSelectFragmentEvent replaces the adapter's selection.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.SelectFriendsAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.RongCloudApi;
import com.evsavo.app.bean.FansListModel;
import com.evsavo.app.bean.FansModel;
import com.evsavo.app.bean.FriendFilterModel;
import com.evsavo.app.core.BaseScrollLoadMoreFragment;
import com.evsavo.app.database.FansHelper;
import com.evsavo.app.events.RefreshGroupInfoEvent;
import com.evsavo.app.events.SelectRelateFriendsEvent;
import com.evsavo.app.ext.event.ChoiceSelectFragmentEvent;
import com.evsavo.app.ext.event.ChoosingFriendEvent;
import com.evsavo.app.ext.event.PrivateChaOffEvent;
import com.evsavo.app.im.ui.DePinnedHeaderListView;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 好友列表
 *
 */
public class SelectFriendsFragment2 extends BaseScrollLoadMoreFragment {

    /** 私聊 */
    public static final int PRIVATE_CHAT = 1;
    /** 群聊 */
    public static final int GROUP_CHAT_CREATE = 2;
    /** 修改群成员 */
    public static final int GROUP_CHAT_MODIFY = 3;
    /** 分享 */
    public static final int SHARE = 4;
    /** 关联好友 */
    public static final int RELATE = 5;
    /**群聊组群*/
    public static final int PRIVATE_GROUP_CHAT_CREATE = 6;

    /** 搜索 */
    public static final int REQUEST_SEARCH = 10;

    /**
     * Argument keys read in onViewCreated; the locked-ids entry is a string array that goes to the
     * adapter and to the search screen.
     */
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CLZNAME = "extra_clzName";
    public static final String EXTRA_TARGET_ID = "extra_target_id";
    public static final String EXTRA_LOCKED_IDS = "extra_locked_ids";
    private TextView mTvTitle;
    private SelectFriendsAdapter mAdapter;



    @InjectView(R.id.de_ui_friend_list)
    DePinnedHeaderListView mListView;

    private String TAG = SelectFriendsFragment2.class.getSimpleName();

    /**
     * Display models built from mFriendsList page by page and replaced by their sorted copy in
     * data2List; their size is compared with mTotalCount to decide whether more pages remain.
     */
    private List<FriendFilterModel> mModels;
    /**
     * Raw friend entries for every loaded page, used to look up nicknames for group names and to
     * pick the entries sent in RELATE mode.
     */
    private List<FansModel> mFriendsList;

    private int mMode = PRIVATE_CHAT;
    private String clzName = "";
    private String mTargetId = "";
    /**
     * Total friend count reported by the server; set only by the first page of a refresh, and 0
     * until then.
     */
    public int mTotalCount = 0;

    private String mBarTitle = "";

    /**
     * Ids from the arguments, removed from a GROUP_CHAT_MODIFY selection before members are added.
     */
    private List<String> mLockedIds = new ArrayList<>();
    private View mHeaderView;
    private SelectFriendsFragment2.HeaderPartViewHolder mHeaderPartViewHolder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered only in onDestroy, so the onEventMainThread handlers
        // receive events for the fragment's whole life.
        EventBus.getDefault().register(this);

        mMode = getArguments().getInt(EXTRA_MODE, PRIVATE_CHAT);
        // No default here, so mTargetId is null when the argument is absent; it is only read in
        // GROUP_CHAT_MODIFY mode.
        mTargetId = getArguments().getString(EXTRA_TARGET_ID);
        clzName = getArguments().getString(EXTRA_CLZNAME, "");
        mBarTitle = getArguments().getString(EXTRA_TITLE, "");

        // The title and confirm button belong to the host activity's layout, not to this
        // fragment's.
        mTvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        if(!TextUtils.isEmpty(mBarTitle)){
            mTvTitle.setText(mBarTitle);
        }

        String[] ids = getArguments().getStringArray(EXTRA_LOCKED_IDS);
        if (null != ids && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                mLockedIds.add(ids[i]);
            }
        }

        // Every mode except PRIVATE_CHAT gets a confirm button; in PRIVATE_CHAT no confirm action
        // is wired.
        if (mMode != PRIVATE_CHAT) {
            TextView tvRight1 = (TextView) getActivity().findViewById(R.id.tvRight1);
            tvRight1.setText("确定");
            tvRight1.setVisibility(View.VISIBLE);
            tvRight1.setOnClickListener(new View.OnClickListener() {

                // Cleared while a discussion-create or member-add request is pending and set again
                // in its callbacks, so repeated taps cannot send a second request.
                private boolean clickFlag = true;

                @Override
                public void onClick(View v) {
                    if(EventUtils.isFastDoubleClick()||!clickFlag)
                        return;
                    // This list is changed in place below: the user's own id is prepended on
                    // create, and locked ids are removed on modify.
                    final List<String> list = mAdapter.getSelectedIds();

                    if (list.size() <= 0) {
                        ToastUtil.showCustomToast("您还未选择好友哦！");
                        return;
                    }

                    //发起群聊
                    if(mMode == GROUP_CHAT_CREATE||mMode == PRIVATE_GROUP_CHAT_CREATE){
                        // Fewer than two selected friends is rejected; with two, the creator makes
                        // three.
                        if(list.size()<2){
                            ToastUtil.showCustomToast("发起群聊至少需要3个人或以上");
                            return;
                        }
                        clickFlag = false;
                        // Only GROUP_CHAT_CREATE adds the user's own id to the member list sent to
                        // createDiscussion; example: selection [7, 9] becomes [me, 7, 9].
                        if(mMode == GROUP_CHAT_CREATE)
                            list.add(0,AppContext.getInstance().getLoginUser().getUid()+"");
                        // nameIds is a copy used only for the name, so PRIVATE_GROUP_CHAT_CREATE
                        // can put the user first in the name without adding them to the member
                        // list.
                        List<String> nameIds = new ArrayList<>(list);
                        if(mMode == PRIVATE_GROUP_CHAT_CREATE && !list.contains(AppContext.getInstance().getLoginUser().getUid()+""))
                            nameIds.add(0,AppContext.getInstance().getLoginUser().getUid()+"");
                        final String groupName = getGroupName(nameIds);

                        RongIM.getInstance().createDiscussion(groupName,list,new RongIMClient.CreateDiscussionCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        ToastUtil.showCustomToast("创建成功");
                                        // The new discussion id s is saved on the server with the
                                        // name and the members joined by '|'; the chat screen
                                        // opens without waiting for that response.
                                        RongCloudApi.savegroupinfo(s, groupName,generateMemberIds(list),"",new YxtkAsyncHttpResponseHandler<>(RongIMClient.ResultCallback.Result.class));
                                        RongIM.getInstance().startDiscussionChat(mContext,s,groupName);
                                        AppManager.getAppManager().finishActivity(getActivity());
                                        clickFlag = true;
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.showCustomToast("创建失败");
                                        clickFlag = true;
                                    }
                                });
                    }
                    //群聊成员管理
                    else if (mMode == GROUP_CHAT_MODIFY) {
                        if(null != list && list.size() > 0){
                            // Catches a selection made only of locked ids, in any order.
                            if(mLockedIds.containsAll(list)){
                                ToastUtil.showCustomToast("请选择至少一位有效好友");
                                return;
                            }
                            clickFlag = false;
                            // Locked ids are stripped so only newly chosen friends are added;
                            // example: locked [3] and selected [3, 8] leave [8].
                            Iterator<String> iterator = list.iterator();
                            while (iterator.hasNext()){
                                String id = iterator.next();
                                if(mLockedIds.contains(id)){
                                    iterator.remove();
                                }
                            }

                            // Server first, then the discussion: the IM add starts only after the
                            // server call succeeds, and the screen closes without waiting for it.
                            RongCloudApi.addgroupmemter(mTargetId, generateMemberIds(list), new YxtkAsyncHttpResponseHandler<com.evsavo.app.bean.Result>(com.evsavo.app.bean.Result.class) {
                                @Override
                                public void onSuccess(com.evsavo.app.bean.Result data) {
                                    RongIM.getInstance().addMemberToDiscussion(mTargetId, list, new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    ToastUtil.showCustomToast("添加成功");
                                    EventBus.getDefault().post(new RefreshGroupInfoEvent());
                                    AppManager.getAppManager().finishActivity(getActivity());

                                }

                                @Override
                                public void onMessage(int code, String msg) {
                                    ToastUtil.showCustomToast("添加失败");

                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    // The raw HTTP callbacks re-enable the button on both success
                                    // and failure before handing on to the parent handler.
                                    clickFlag = true;
                                    super.onSuccess(i, headers, bytes);
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    clickFlag = true;
                                    super.onFailure(i, headers, bytes, throwable);
                                }
                            });
                        }
                    }
                    //分享
                    else if (mMode == SHARE) {
                        // Each id is followed by '|', including the last: [7, 9] gives '7|9|',
                        // unlike generateMemberIds.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s : list) {
                            stringBuilder.append(s);
                            stringBuilder.append("|");
                        }
                        // clzName from the arguments travels with the id string in the event.
                        EventBus.getDefault().post(new ChoosingFriendEvent(stringBuilder.toString(), clzName));
                        AppManager.getAppManager().finishActivity(getActivity());
                    }
                    //关联好友
                    else if (mMode == RELATE) {
                        List<FansModel> relateList = new ArrayList<FansModel>();

                        // Only friends from pages already loaded can match, because the lookup
                        // runs over mFriendsList.
                        for (Iterator iterator = mFriendsList.iterator(); iterator.hasNext(); ) {
                            FansModel model = (FansModel) iterator.next();
                            if (list.contains(model.getFuserid()))
                                relateList.add(model);
                        }
                        // The event is posted only when something matched, but the screen closes
                        // either way.
                        if (relateList.size() > 0)
                            EventBus.getDefault().post(new SelectRelateFriendsEvent(relateList));
                        AppManager.getAppManager().finishActivity(getActivity());
                    }
                }
            });
        }

        // intHeaderPart must run before the refresh because it adds the header and creates the
        // first adapter, which the search click and the event handlers use before any page
        // arrives.
        intHeaderPart();
        autoRefresh();

    }

    /**
     * Joins ids with '|' and no trailing separator: [7, 9] gives '7|9', and an empty list gives an
     * empty string.
     */
    private String generateMemberIds(List<String> list){
        String memterIds = "";
        for(int i=0;i<list.size();i++){
            if(i==list.size()-1)
                memterIds +=list.get(i);
            else
                memterIds +=list.get(i)+"|";
        }
        return memterIds;
    }


    @Override
    public void loadData() {
        loadData(true);
    }

    @Override
    public void loadDataMore() {
        loadData(false);
    }


    /**
     * 加载数据"1":获取用户好友列表
     * @param doRefresh true：刷新； false：加载更多
     */
    public void loadData(final boolean doRefresh) {
        // A refresh restarts at page 1 with new lists and a zero total, so earlier pages are
        // dropped.
        if (doRefresh) {
            mTotalCount = 0;
            mPageNo = 1;
            mFriendsList = new ArrayList<>();
            mModels = new ArrayList<>();
        }

        // mPageNo is read again inside the callbacks, and it advances only when fetched rows or
        // cached rows are actually added.
        FriendApi.findfansorfous("1", mPageNo,
                new YxtkAsyncHttpResponseHandler<FansListModel>(FansListModel.class) {
                    @Override
                    public void onSuccess(FansListModel data) {
                        if (null != data
                                && null != data.getRows()
                                && data.getRows().size() > 0) {

                            // Only the first page of a refresh sets the total; later pages keep
                            // it.
                            if (doRefresh)
                                mTotalCount = data.getCount();

                            // Each fetched page is cached under its page number for the fallback
                            // in onFailure.
                            FansHelper.getInstance().updateFansListByPageNo(Long.valueOf(mPageNo), data.getRows());
                            addToModels(data.getRows(), doRefresh);
                            mPageNo++;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        //加载网络有失败请求获取本地缓存向
                        List<FansModel> modeList = FansHelper.getInstance().fetchFansListByPageNo(Long.valueOf(mPageNo));
                        // On failure the same page number is read from the cache; if it is found,
                        // paging moves on as if the request had worked.
                        if (null != modeList) {
                            mPageNo++;
                            addToModels(modeList, doRefresh);
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the list is redrawn and paging
                        // state updated either way.
                        data2List(doRefresh);
                        // More pages are signalled while the loaded count differs from the total:
                        // total 45 with 20 loaded keeps loading, and 45 loaded stops it.
                        if (mTotalCount == mModels.size())
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, false);
                        else
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, true);

                    }

                });

    }

    /**
     * Appends one page to both lists, emptying them first on a refresh; each entry becomes a
     * display model carrying its id, nickname and photo.
     */
    private void addToModels(List<FansModel> modeList, boolean doRefresh) {
        if (doRefresh) {
            mFriendsList.clear();
            mModels.clear();
        }

        mFriendsList.addAll(modeList);

        for (FansModel fansModel : modeList) {
            FriendFilterModel friendFilterModel = new FriendFilterModel();
            friendFilterModel.setObjId(fansModel.getFuserid());
            friendFilterModel.setRealName(fansModel.getNickname());
            friendFilterModel.setHeadImgUrl(fansModel.getPhoto());
            mModels.add(friendFilterModel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_friends_2;
    }


    private void data2List(boolean doRefresh) {
        // With no models the adapter is left as it is, so an empty first page keeps the empty
        // adapter from intHeaderPart.
        if (null == mModels || mModels.size() <= 0)
            return;

        // The sorted copy replaces mModels, so the next page is appended to sorted data and the
        // whole list is sorted again.
        mModels = (List<FriendFilterModel>) sortFriends(mModels);
        // A refresh builds and sets a new adapter; loading more keeps the current adapter and
        // gives it the new data.
        if (doRefresh) {
            mAdapter = new SelectFriendsAdapter(mContext, mModels, mLockedIds, mMode);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setAdapterData(mModels);
            mAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Builds the name from the user's own nickname and the nicknames of the following ids found in
     * mFriendsList, each followed by '，', then drops the final separator. Example: [me, 7, 9] with
     * nicknames A, B, C gives 'A，B，C'. Index 0 always uses the user's own nickname, and ids not
     * found add nothing.
     */
    private String getGroupName(List<String> list){
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<list.size();i++){
            if(i==0)
                stringBuilder.append(AppContext.getInstance().getLoginUser().getNickname()+"，");
            else {
                for (int j=0;j<mFriendsList.size();j++){
                    if(mFriendsList.get(j).getFuserid().toString().equals(list.get(i))){
                        stringBuilder.append(mFriendsList.get(j).getNickname()+"，");
                        break;
                    }
                }
            }
            // Stops after index 3, so at most four names appear.
            if(i==3)
                break;
        }
        return stringBuilder.subSequence(0,stringBuilder.length()-1).toString();
    }


    /**
     * Groups models by their search-key character, then joins the groups in the order of the
     * im_search_letters array. Models whose key is not in that array are left out, and within a
     * group the input order is kept.
     */
    private ArrayList<FriendFilterModel> sortFriends(List<FriendFilterModel> friendses) {
        String[] searchLetters = this.getResources().getStringArray(R.array.im_search_letters);
        HashMap<String, ArrayList<FriendFilterModel>> userMap = new HashMap<String, ArrayList<FriendFilterModel>>();
        ArrayList<FriendFilterModel> friendsArrayList = new ArrayList<FriendFilterModel>();

        for (FriendFilterModel friendFilterModel : friendses) {
            // The key becomes a one-character string so it can match the array entries.
            String firstLetters = new String(new char[]{friendFilterModel.getSearchKey()});

            if (userMap.containsKey(firstLetters)) {
                ArrayList<FriendFilterModel> friendsList = userMap.get(firstLetters);
                friendsList.add(friendFilterModel);
            } else {
                ArrayList<FriendFilterModel> friendsList = new ArrayList<FriendFilterModel>();
                friendsList.add(friendFilterModel);
                userMap.put(firstLetters, friendsList);
            }
        }
        for (int x = 0; x < searchLetters.length; x++) {
            String firstLetter = searchLetters[x];
            ArrayList<FriendFilterModel> fArrayList = userMap.get(firstLetter);
            if (fArrayList != null) {
                friendsArrayList.addAll(fArrayList);
            }
        }

        return friendsArrayList;
    }

    private void intHeaderPart() {
        // Inflated without a parent and added as the list's header, so it scrolls with the
        // entries.
        mHeaderView = View.inflate(mContext, R.layout.fragment_search_friends_group, null);
        mHeaderPartViewHolder = new SelectFriendsFragment2.HeaderPartViewHolder(mHeaderView);
        mListView.addHeaderView(mHeaderView);
        // Only GROUP_CHAT_CREATE offers picking an existing group.
        if (mMode == GROUP_CHAT_CREATE){
            mHeaderPartViewHolder.txt_choice_group.setVisibility(View.VISIBLE);
        }else{
            mHeaderPartViewHolder.txt_choice_group.setVisibility(View.GONE);
        }

        mHeaderPartViewHolder.txt_choice_group.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UIHelper2.showSelectDiscussion(mContext);
                AppManager.getAppManager().finishActivity();
            }
        });
        mHeaderPartViewHolder.search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The current selection and the locked ids are passed to the search screen along
                // with the mode.
                List<String> list = mAdapter.getSelectedIds();
                String[] lock = mLockedIds.toArray(new String[mLockedIds.size()]);
                String[] choice = list.toArray(new String[list.size()]);
                UIHelper2.showChoiceSelectFriendsFragment(mContext, lock, choice, mMode);
            }
        });
        // This empty adapter serves until data2List installs a new one for the first refreshed
        // page that has data.
        mModels = new ArrayList();
        mAdapter = new SelectFriendsAdapter(mContext, mModels, mLockedIds, mMode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This screen closes only when REQUEST_SEARCH returns result code 100.
        if ((requestCode == REQUEST_SEARCH) && (resultCode == 100))
            AppManager.getAppManager().finishActivity(getActivity());
    }

    public void onEventMainThread(ChoiceSelectFragmentEvent event) {
        // Null or empty selections are ignored, so the current choice is kept.
        if ((event.fuserid != null) && (event.fuserid.size() > 0)){
            mAdapter.setSelectedIds(event.fuserid);
        }
    }

    /**
     * The event closes the host activity.
     */
    public void onEventMainThread(PrivateChaOffEvent event) {
        AppManager.getAppManager().finishActivity(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears Glide's requests tied to the list when the fragment pauses.
        Glide.clear(mListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops Glide's memory cache; after unregistering, the onEventMainThread methods no longer
        // receive events.
        Glide.get(mContext).clearMemory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the header's search row and group-choice text; the constructor binds both through
     * ButterKnife from the inflated header.
     */
    class HeaderPartViewHolder {
        @InjectView(R.id.ll_search)
        LinearLayout search;
        @InjectView(R.id.txt_choice_group)
        TextView txt_choice_group;

        public HeaderPartViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
