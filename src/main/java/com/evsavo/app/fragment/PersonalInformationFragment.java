/*
 * Shows the profile of the user whose uid arrives in the EXTRA_UID argument, with a details tab
 * and a paged works list inside the base class's scroll and load-more container. onViewCreated
 * registers with EventBus, extends the footer for a navigation bar, and picks the owner or visitor
 * layout by comparing the uid with the logged-in user. loadData and loadDataMore override the base
 * refresh and load-more hooks: loadInformation fills the header and details, and loadWorksData
 * pages works into mModels. Works are drawn only while the works tab is shown, and
 * mHasWorksRefresh decides whether the adapter is rebuilt or only notified. Clicks and EventBus
 * events keep the follow state, the profile and the shared cards in step until onDestroy
 * unregisters.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.NewMyWorksAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.FollowModel;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.core.BaseScrollLoadMoreFragment;
import com.evsavo.app.events.FriendsRefreshEvent;
import com.evsavo.app.events.InformationLikeRefreshEvent;
import com.evsavo.app.events.UpdateFollowStatusEvent;
import com.evsavo.app.events.UpdateUserInfoEvent;
import com.evsavo.app.ext.event.ChoosingFriendEvent;
import com.evsavo.app.ext.event.RequestFollowEvent;
import com.evsavo.app.im.message.CardMessage;
import com.evsavo.app.party3.utils.ListViewUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StrangerLimitUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The one onClick method serves every button registered in onViewCreated and branches on the view
 * id.
 */
public class PersonalInformationFragment extends BaseScrollLoadMoreFragment implements
        View.OnClickListener {


    @InjectView(R.id.img_header)
    ImageView imgHeader;//头像
    @InjectView(R.id.txt_nike_name)
    TextView txtNikeName;//昵称
    @InjectView(R.id.img_sex)
    ImageView imgSex;
    @InjectView(R.id.txt_follow_count)
    TextView txtFollowCount;//关注
    @InjectView(R.id.txt_fans_count)
    TextView txtFansCount;//粉丝
    @InjectView(R.id.txt_introduction)
    TextView txtIntroduction;//签名

    @InjectView(R.id.information_button)
    TextView informationButton;//他的资料按钮
    @InjectView(R.id.information_line)
    View informationLine;//他的资料下划线
    @InjectView(R.id.works_button)
    TextView worksButton;//他的作品按钮
    @InjectView(R.id.works_line)
    View worksLine;//他的作品下划线
    @InjectView(R.id.share_button)
    ImageView shareButton;//分享按钮


    //他的资料控件
    @InjectView(R.id.txt_constellation)
    TextView txtConstellation;//星座
    @InjectView(R.id.txt_birthday)
    TextView txtBirthday;//生日
    @InjectView(R.id.txt_home_town)
    TextView txtHomeTown;//家乡
    @InjectView(R.id.txt_hobby)
    TextView txtHobby;//兴趣爱好

    //他的作品控件
    @InjectView(R.id.ltv_works_items)
    ListView ltvWorksItems;

    //编辑资料按钮
    @InjectView(R.id.edit_information_button)
    TextView editInformationButton;
    @InjectView(R.id.footer_container)
    View footerContainer;
    @InjectView(R.id.details_container)
    View detailsContainer;

    @InjectView(R.id.last_information_line)
    View lastInformationLine;
    @InjectView(R.id.follow_button)
    TextView followButton;
    @InjectView(R.id.chat_action_button)
    View chatActionButton;
    @InjectView(R.id.head)
    View head;
    @InjectView(R.id.foot)
    View foot;
    @InjectView(R.id.tv_friends_code)
    TextView tvFriendsCode;
    private String TAG = PersonalInformationFragment.class.getSimpleName();
    /**
     * The identity hash makes the tag differ between instances of this screen. Only the instance
     * whose tag comes back in a RequestFollowEvent sets mHasSendFollowMsg.
     */
    private final String mFollowTag = TAG + "#" + System.identityHashCode(this);
    private final String mShareTag = TAG + "2#" + System.identityHashCode(this);
    public static final String EXTRA_UID = "extra_uid";
    /**
     * Replaced by the argument in onViewCreated. It is compared as a string with the logged-in uid
     * and parsed as an int before a chat is opened.
     */
    private String mUid = "";
    /**
     * Copied from foot's padding, and only when a navigation bar height above zero is reported;
     * otherwise both stay 0.
     */
    private int paddingRight;
    private int paddingBottom;
    /**
     * Set once a follow request has been sent from this screen (a RequestFollowEvent tagged with
     * mFollowTag). After that, the chat button only shows a toast instead of opening the request screen
     * again. Nothing resets it while the fragment lives.
     */
    private boolean mHasSendFollowMsg = false;
    private final String mSendFollowMsg = "好友请求已发送成功，请稍等";
    /**
     * True only while the works tab is selected. The tab clicks set and clear it, and
     * loadWorksData's onFinish draws the list only when it is true.
     */
    private boolean mHasWorksShowed = false;
    /**
     * Marks that a works refresh has finished since the list was last rebuilt, so the adapter must be rebuilt
     * instead of notified.
     */
    private boolean mHasWorksRefresh = false;
    /**
     * Stays null until loadInformation first succeeds. The header, follow, chat and share-card
     * paths all check it before use.
     */
    private UserEntity mUserInfo;
    /**
     * A refresh replaces it with a new list, and each successful page appends its rows to it.
     */
    private List<WorkInfo> mModels;
    private NewMyWorksAdapter mAdapter;
    /**
     * The load-more footer text is found in the activity, not in this fragment's view. It is
     * visible only on the works tab.
     */
    private TextView txtLoadMore;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TranslucentStatusUtils.special(getActivity(), head, true, true);
        // Registered here and unregistered in onDestroy. The onEventMainThread handlers receive
        // events only between those two calls.
        EventBus.getDefault().register(this);

        //为导航栏留出底部空间
        int navigationBarHeight = TranslucentStatusUtils.getNavigationBarHeight(getActivity());
        // The bottom padding and height grow by the bar height. For example, a 48 px bar and a
        // foot bottom padding of 10 give footerContainer a bottom padding of 58, and foot's height
        // grows by 48.
        if (navigationBarHeight > 0) {
            int left = foot.getPaddingLeft();
            int top = foot.getPaddingTop();
            paddingRight = foot.getPaddingRight();
            paddingBottom = foot.getPaddingBottom();
            footerContainer.setPadding(left, top, paddingRight, paddingBottom + navigationBarHeight);
            foot.getLayoutParams().height += navigationBarHeight;
        }

        // Hides the activity's titleBar view. The host activity must contain that id, or this call
        // fails on null.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        mUid = getArguments().getString(EXTRA_UID);
        BaseUserEntity myInfo = mAppContext.getLoginUser();
        // Owner check by string: a mUid of "123" and a login uid of 123 become "123" and "123", so
        // the edit button shows and the follow/chat footer hides. With no logged-in user, the
        // visitor layout is used.
        if (myInfo != null && mUid.equals(myInfo.getUid() + "")) {
            footerContainer.setVisibility(View.GONE);
            lastInformationLine.setVisibility(View.VISIBLE);
            editInformationButton.setVisibility(View.VISIBLE);
        } else {
            footerContainer.setVisibility(View.VISIBLE);
            lastInformationLine.setVisibility(View.GONE);
            editInformationButton.setVisibility(View.GONE);
        }
        informationButton.setOnClickListener(this);
        worksButton.setOnClickListener(this);
        editInformationButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        chatActionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        imgHeader.setOnClickListener(this);

        txtLoadMore = (TextView) getActivity().findViewById(R.id.cube_views_load_more_default_footer_text_view);
        // Starts invisible because the details tab is the one first shown.
        txtLoadMore.setVisibility(View.INVISIBLE);

        autoRefresh();
    }

    /**
     * A refresh reloads the profile and restarts the works list at page 1.
     */
    @Override
    public void loadData() {
        loadInformation();
        loadWorksData(true);
    }

    /**
     * Load-more fetches the page held in mPageNo, which only a successful non-empty page advances.
     */
    @Override
    public void loadDataMore() {
        loadWorksData(false);
    }

    private void loadInformation() {
        UserApi.queryUserInfoByUid(mUid, new YxtkAsyncHttpResponseHandler<UserEntity>(UserEntity.class) {

            @Override
            public void onSuccess(UserEntity data) {

                // A null response leaves whatever is already on screen and keeps the earlier
                // mUserInfo.
                if (data == null) {
                    return;
                }
                mUserInfo = data;
                GlideUtils.loadImage(data.getPhoto(), imgHeader);
                txtNikeName.setText(data.getNickname());
                // Sex arrives as the strings "2", "1" or "0". Any other value leaves imgSex as it
                // was.
                if ("2".equals(data.getSex())) {
                    imgSex.setImageResource(R.drawable.ic_personal_information_woman);
                    imgSex.setVisibility(View.VISIBLE);
                } else if ("1".equals(data.getSex())) {
                    imgSex.setImageResource(R.drawable.ic_personal_information_man);
                    imgSex.setVisibility(View.VISIBLE);
                } else if ("0".equals(data.getSex())) {
                    imgSex.setVisibility(View.GONE);
                }

                tvFriendsCode.setText("益友号 （" + data.getUid() + "）");
                txtFollowCount.setText(data.getFollowcount() + "");
                txtFansCount.setText(data.getFancount() + "");
                if (StringUtils.isEmpty(data.getSignature())) {
                    txtIntroduction.setVisibility(View.GONE);
                } else {
                    txtIntroduction.setText("签名：" + data.getSignature());
                    txtIntroduction.setVisibility(View.VISIBLE);
                }

                if (StringUtils.isEmpty(data.getConstellation())) {
                    txtConstellation.setText("");
                } else {
                    // The constellation is a numeric string; transferConstellation turns the
                    // parsed number into the text shown.
                    txtConstellation.setText(StringUtils.transferConstellation(Integer.valueOf(data.getConstellation())));
                }
                txtBirthday.setText(data.getBirthday());
                txtHomeTown.setText(data.getCityname());
                // This raw text is replaced at once by showMyLike's merged list.
                txtHobby.setText(data.getInterests());
                showMyLike(data.getInterests(), data.getOtherinterest());
                BaseUserEntity myInfo = mAppContext.getLoginUser();
                if (myInfo != null) {
                    // The follow button text is set only for visitors, because the owner's footer
                    // is hidden. A focustatus of 0 shows the follow label; any other value shows
                    // the unfollow label.
                    if (!mUid.equals(myInfo.getUid() + "")) {
                        if (data.getFocustatus() == 0) {//未关注
                            followButton.setText("关注TA");
                        } else {
                            followButton.setText("取消关注");
                        }
                    }
                }
            }
        });
    }

    /**
     * Joins the two pipe-separated interest lists and swaps each "|" for "、". For example, like
     * "a|b" and oLike "c" give "a|b|c", then "a、b、c". If both are empty, the text is cleared.
     */
    private void showMyLike(String like, String oLike) {
        String str = "";
        if (!StringUtils.isEmpty(like) && !StringUtils.isEmpty(oLike)) {
            str = like + "|" + oLike;
        } else if (!StringUtils.isEmpty(like)) {
            str = like;
        } else if (!StringUtils.isEmpty(oLike)) {
            str = oLike;
        }
        str = str.replaceAll("\\|", "、");
        if ("".equals(str)) {
            txtHobby.setText("");
        } else {
            txtHobby.setText(str);
        }
    }

    private void loadWorksData(final boolean doRefresh) {
        // A refresh restarts at page 1 with a fresh list, so rows from before the refresh are
        // dropped. The adapter must then be rebuilt, which onFinish arranges through
        // mHasWorksRefresh.
        if (doRefresh) {
            mPageNo = 1;
            mModels = new ArrayList<>();
        }
        // Pages hold 20 rows.
        WorksApi.queryWorksList(mPageNo, 20, mUid, new YxtkAsyncHttpResponseHandler<WorkInfoList>(WorkInfoList.class) {

            @Override
            public void onSuccess(WorkInfoList data) {
                // An empty or null page changes neither mPageNo nor the load-more state.
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                    mPageNo += 1;
                    mModels.addAll(data.getRows());
                    // getCount is the total number of works. With a total of 45, pages of 20, 20
                    // and 5 bring mModels to 45, and only then does the second argument become
                    // false.
                    if (data.getCount() == mModels.size()) {
                        mLoadMoreScrollViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreScrollViewContainer.loadMoreFinish(false, true);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only load-more failures show the retry text in the footer. A failed refresh
                // shows nothing here beyond what the base handler does.
                if (!doRefresh) {
                    mLoadMoreScrollViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                super.onMessage(errorCode, errorMessage);
                if (!doRefresh) {
                    mLoadMoreScrollViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure. It keeps a finished refresh marked until the
                // list is rebuilt and redraws only while the works tab is visible.
                mHasWorksRefresh = mHasWorksRefresh || doRefresh;
                if (mHasWorksShowed) {
                    data2ListView();
                }
            }
        });
    }

    /**
     * With no loaded works it does nothing and leaves mHasWorksRefresh as it was. After a refresh
     * it builds a new adapter on mModels and scrolls to the top; after load-more it only notifies
     * the existing adapter.
     */
    private void data2ListView() {
        if (mModels != null && mModels.size() > 0) {

            if (mHasWorksRefresh) {
                mAdapter = new NewMyWorksAdapter(mContext, mModels, TAG);
                ltvWorksItems.setAdapter(mAdapter);
                mScrollView.smoothScrollTo(0, 0);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            // The list's height is recomputed through ListViewUtils after every change, because
            // the list sits inside mScrollView.
            ListViewUtils.setListViewHeightBasedOnChildren(ltvWorksItems);

            // Cleared so that later pages notify the adapter instead of rebuilding it.
            mHasWorksRefresh = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_information;
    }

    @Override
    public void onClick(View v) {
        // A fast second tap is dropped for every button.
        if (EventUtils.isFastDoubleClick()) {
            return;
        }
        // When not logged in, every button here opens the login screen instead.
        if (mAppContext.isLogin()) {
            switch (v.getId()) {
                case R.id.img_header: {
                    if (mUserInfo != null) {
                        if (!StringUtils.isEmpty(mUserInfo.getPhoto())) {
                            // The photo is passed as a one-element array, opened at index 0.
                            UIHelper2.showPictureBrowse(mContext, new String[]{mUserInfo.getPhoto()}, 0);
                        }
                    }
                    break;
                }
                case R.id.information_button: {
                    informationButton.setTextColor(getResources().getColor(R.color.blue_5cd9dd));
                    informationLine.setVisibility(View.VISIBLE);
                    worksButton.setTextColor(getResources().getColor(R.color.grey_6d7985));
                    worksLine.setVisibility(View.GONE);
                    detailsContainer.setVisibility(View.VISIBLE);
                    ltvWorksItems.setVisibility(View.GONE);
                    txtLoadMore.setVisibility(View.INVISIBLE);
                    // Leaving the works tab stops onFinish from redrawing. Pages still load into
                    // mModels and are drawn when the works tab opens again.
                    mHasWorksShowed = false;
                    break;
                }
                case R.id.works_button: {
                    worksButton.setTextColor(getResources().getColor(R.color.blue_5cd9dd));
                    worksLine.setVisibility(View.VISIBLE);
                    informationButton.setTextColor(getResources().getColor(R.color.grey_6d7985));
                    informationLine.setVisibility(View.GONE);
                    detailsContainer.setVisibility(View.GONE);
                    ltvWorksItems.setVisibility(View.VISIBLE);
                    txtLoadMore.setVisibility(View.VISIBLE);
                    mHasWorksShowed = true;

                    // Draws whatever has loaded so far. If a refresh finished while the details
                    // tab was shown, mHasWorksRefresh is still true, so the adapter is rebuilt
                    // now.
                    data2ListView();
                    mScrollView.smoothScrollTo(0, 0);
                    break;
                }
                case R.id.edit_information_button: {//编辑信息
                    UIHelper.showPersonalInfo(PersonalInformationFragment.this, 1000);
                    break;
                }
                case R.id.follow_button: {//关注
                    if (mUserInfo != null) {
                        // One request serves both follow and unfollow, and the response body is
                        // not read. On success the local focustatus flips from its previous value:
                        // 0 becomes 1, and anything else becomes 0.
                        FriendApi.getForfocus(mUid, new YxtkAsyncHttpResponseHandler<FollowModel>(FollowModel.class) {

                            @Override
                            public void onSuccess(FollowModel data) {
                                if (mUserInfo.getFocustatus() == 0) {//关注
                                    mUserInfo.setFocustatus(1);
                                    followButton.setText("取消关注");
                                    ToastUtil.showCustomToast("关注成功");
                                } else {//取消关注
                                    mUserInfo.setFocustatus(0);
                                    followButton.setText("关注TA");
                                    ToastUtil.showCustomToast("取消关注成功");
                                }
                                // This event also reaches this same instance. Its handler matches
                                // the uid and calls loadData, so the profile is reloaded as well
                                // as by the call below.
                                EventBus.getDefault().post(new UpdateFollowStatusEvent(mUid, mUserInfo.getFocustatus() + ""));
                                EventBus.getDefault().post(new InformationLikeRefreshEvent());
                                EventBus.getDefault().post(new FriendsRefreshEvent());
                                loadInformation();
                            }
                        });
                    }

                    break;
                }
                case R.id.chat_action_button: {//聊天区域
                    if (mUserInfo != null) {
                        // A chat opens directly when the uid parses to 10000 or less, when
                        // friendstatus is 1, or when StrangerLimitUtil allows it. Otherwise: not
                        // followed gives a toast; followed with friendstatus 0 opens the request
                        // screen once, then shows a toast; any other status opens the chat.
                        if (Integer.valueOf(mUid) <= 10000 ||
                                mUserInfo.getFriendstatus() == 1 || StrangerLimitUtil.checkChatLimit(mContext, mUid)) {
                            // mUid is passed both as the target id and as the chat title.
                            RongIM.getInstance().startPrivateChat(mContext, mUid, mUid);
                        } else {
                            if (mUserInfo.getFocustatus() == 0) {
                                ToastUtil.showCustomToast("请先关注该用户");
                            } else if (mUserInfo.getFriendstatus() == 0) {
                                if (!mHasSendFollowMsg) {
                                    UIHelper2.showRequestFollow(getActivity(), mUid, mFollowTag);
                                } else {
                                    ToastUtil.showCustomToast(mSendFollowMsg);
                                }
                            } else {
                                RongIM.getInstance().startPrivateChat(mContext, mUid, mUid);
                            }
                        }
                    }
                    break;
                }
                case R.id.share_button: {//分享
                    // The mShareTag tag keeps the share picker's result apart from the follow
                    // request and from other instances of this screen.
                    UIHelper2.showSelectFriends(mContext, 4, mShareTag);
                    break;
                }
            }
        } else {
            UIHelper2.showLogin(mContext, TAG);
        }
    }

    /**
     * The double-click check here is keyed by the back button's id. Finishing goes through
     * AppManager for the host activity.
     */
    @OnClick(R.id.back_button)
    void backAction() {
        if (EventUtils.isFastDoubleClick(R.id.back_button)) {
            return;
        }
        AppManager.getAppManager().finishActivity(getActivity());
    }

    public void onEventMainThread(RequestFollowEvent event) {
        if (event.clzName.equals(mFollowTag)) {
            mHasSendFollowMsg = true;
        }
    }

    /**
     * Ignores selections made for other tags or with no ids, and waits until the profile has
     * loaded. retids is pipe-separated: "12|34" sends two card messages, one to each private
     * conversation. The single toast follows the loop without waiting for the sends to finish.
     */
    public void onEventMainThread(ChoosingFriendEvent event) {
        if (!event.clzName.equals(mShareTag) || StringUtils.isEmpty(event.retids) || mUserInfo == null) {
            return;
        }
        String[] ids = event.retids.split("\\|");
        for (String id : ids) {
            CardMessage message = new CardMessage(mUid, mUserInfo.getPhoto(), mUserInfo.getNickname(), mUserInfo.getSignature());
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, id, message, "", "", null, null);
        }
        ToastUtil.showCustomToast("分享成功");
    }

    /**
     * Any UpdateUserInfoEvent reloads the header, whatever uid it concerns.
     */
    public void onEventMainThread(UpdateUserInfoEvent event) {
        loadInformation();
    }

    /**
     * Only events for this uid apply. A status of "0" means not followed, and any other value
     * means followed. The status string is parsed into mUserInfo, and then loadData reloads both
     * the profile and works page 1.
     */
    public void onEventMainThread(UpdateFollowStatusEvent followEvent) {
        if (followEvent.uid.equals(mUid)) {
            if (mUserInfo != null) {
                mUserInfo.setFocustatus(Integer.valueOf(followEvent.followStatus));
            }
            if (followEvent.followStatus.equals("0")) {
                followButton.setText("关注TA");
            } else {
                followButton.setText("取消关注");
            }
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown so that no event is delivered while the
        // fragment is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
