/*
 * Shows one work's detail screen: author header, content laid out by work type, and a single list
 * that switches between comments and loves. loadData fetches the work by the id from the
 * arguments, and its success callback stores mWorkDetails and fills the header through
 * data2HeaderPart. A delayed call then loads page one of whichever list is active, and
 * loadDataMore pages it 20 rows at a time. mShowCommentsMode and the two refresh flags decide
 * which list a tab switch reuses or reloads. Follow, love and comment changes update local state
 * and storage keys built from the works id, and post EventBus events, while the onEventMainThread
 * handlers apply changes made elsewhere. Lifecycle callbacks pause and stop the player, and
 * onDestroy unregisters the bus and the listeners.
 */
package com.evsavo.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.NewWorksDetailsCommentAdapter;
import com.evsavo.app.adapter.NewWorksDetailsLoveAdapter;
import com.evsavo.app.adapter.NewWorksPhotosAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.FollowModel;
import com.evsavo.app.bean.NewCommentListModel;
import com.evsavo.app.bean.NewCommentModel;
import com.evsavo.app.bean.NewLoveListModel;
import com.evsavo.app.bean.NewLoveModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkDetailsModel;
import com.evsavo.app.bean.WorkInfoModel;
import com.evsavo.app.core.BaseScrollLoadMoreFragment;
import com.evsavo.app.events.CloseFullScreenMediaPlayerEvent;
import com.evsavo.app.events.CollectionAndLikeEvent;
import com.evsavo.app.events.HomeListener;
import com.evsavo.app.events.InformationLikeRefreshEvent;
import com.evsavo.app.events.RefreshCommentsListEvent;
import com.evsavo.app.events.ScreenListener;
import com.evsavo.app.events.UpdateFollowStatusEvent;
import com.evsavo.app.ext.event.CollectionEvent;
import com.evsavo.app.ext.event.CommentEvent;
import com.evsavo.app.ext.event.LikeEvent;
import com.evsavo.app.ext.event.RequestFollowEvent;
import com.evsavo.app.extras.WebViewModel;
import com.evsavo.app.extras.WorksDetailsModel;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StrangerLimitUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TDevice;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.util.tags.TopTagsUtils;
import com.evsavo.app.widget.CustomMediaPlayer;
import com.evsavo.app.widget.YDRichEditor;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phone.dial.router.base.RouterActionManager;

/**
 * 作品详情页
 * <p>
 * 评论和点赞列表在同一页，带聊天按钮
 */
public class NewWorksDetailsFragment2 extends BaseScrollLoadMoreFragment implements View.OnClickListener {
    /**
     * Origin tag passed to login, profile, comment and share screens.
     */
    public static final String TAG = NewWorksDetailsFragment2.class.getSimpleName();
    /**
     * Tag passed to the friend request screen; RequestFollowEvent is only honoured when its
     * clzName equals this instance's value.
     */
    private final String mFollowTag = TAG + "#" + System.identityHashCode(this);

    /**
     * Argument keys read in onViewCreated. The EXTRA_FROM_CLZ value becomes mFromClz, which is
     * passed to the LikeEvent, CommentEvent, CollectionAndLikeEvent and share calls so that
     * receivers can tell where the detail screen was opened from.
     */
    public static final String EXTRA_FROM_CLZ = "extra_from_clz", EXTRA_WHETHER_SHARE_CIRCLE = "extra_whether_share_circle";
    /**
     * LOVE_STATUS_KEY and COMMENTS_COUNT_KEY are suffixes appended to the works id to form storage
     * keys. For works id "12_34", the love state goes under "12_34_love_status" as "1" or "0", and
     * the comment total goes under "12_34_comments_count" as a decimal string.
     */
    public static final String LOVE_STATUS_KEY = "_love_status", COMMENTS_COUNT_KEY = "_comments_count",
            LOVE_STATUS_LOVE = "1", LOVE_STATUS_UNLOVE = "0", JOY_TYPE = "joy_type", WORK_TYPE = "work_type",
            EXTRA_WORKS_ID = "extra_works_id", EXTRA_FROM_MARKET = "extra_from_market";

    // 图文
    private final int PICTURE_TEXT = 1;
    // 带图
    private final int PICTURE = 2;
    // 视频
    private final int VIDEO = 3;
    // 资讯
    private final int NEWS = 6;


    /**
     * mWorksId comes from the "extraParams" argument and keys every request, storage entry and
     * event in this class.
     */
    private String mWorksId = "", mFromClz = "";
    /**
     * 1-based page counters, one per list. Each is reset to 1 on a refresh and advanced only when
     * a page returns at least one row, so an empty page asks for the same page again next time.
     */
    private int mCommentsPageNo = 1, mLovesPageNo = 1;
    /**
     * mShowCommentsMode selects the list that loadDataMore and the delayed first load fetch. A
     * refresh flag is set when its list is stale, either by loadData or, for comments, by a
     * comment change made while loves are shown. It is cleared when that list's load finishes;
     * while it is set, a tab switch reloads page 1 instead of reusing the adapter.
     */
    private boolean mShowCommentsMode = true, mRefreshCommentsData = false, mRefreshLovesData = false;
    /**
     * Null until the first successful details response. onClick refuses actions while it is null,
     * and the comments adapter is built only once it is set.
     */
    private WorkDetailsModel mWorkDetails;
    /**
     * Replaced with a fresh list on each comments refresh; the comments adapter is built on this
     * list object.
     */
    private List<NewCommentModel> mCommentModels;
    private NewWorksDetailsCommentAdapter mCommentsAdapter;
    /**
     * Besides paging, this list is edited locally when the user toggles love, so the loves tab
     * reflects the change without a reload.
     */
    private List<NewLoveModel> mLoveModels;
    private NewWorksDetailsLoveAdapter mLovesAdapter;
    /**
     * Created only for works with three or more photos, which are shown in the grid.
     */
    private NewWorksPhotosAdapter mPhotosAdapter;

    /**
     * The view fields below are assigned by the view injector, which must run before onViewCreated
     * uses them.
     */
    @InjectView(R.id.follow_button)
    ImageView followButton;
    @InjectView(R.id.comments_button)
    View commentsButton;
    @InjectView(R.id.love_button)
    View loveButton;
    @InjectView(R.id.img_love)
    ImageView imgLove;
    @InjectView(R.id.img_header)
    ImageView imageHeader;
    @InjectView(R.id.txt_nike_name)
    TextView txtNikeName;

    @InjectView(R.id.txt_date)
    TextView txtDate;
    @InjectView(R.id.txt_label)
    TextView txtLabel;
    @InjectView(R.id.txt_title)
    TextView txtTitle;
    @InjectView(R.id.txt_desc)
    EmojiconTextView txtDesc;

    @InjectView(R.id.img_single)
    ImageView imgSingle;
    @InjectView(R.id.container)
    View container;

    @InjectView(R.id.two_photos_container)
    View twoPhotosContainer;
    @InjectView(R.id.img_one)
    ImageView imgOne;
    @InjectView(R.id.img_two)
    ImageView imgTwo;

    @InjectView(R.id.txt_jokes_desc)
    TextView txtJokesDesc;

    @InjectView(R.id.comments_list_button)
    TextView commentsListButton;
    @InjectView(R.id.loves_list_button)
    TextView lovesListButton;

    @InjectView(R.id.comments_list_line)
    View commentsListLine;
    @InjectView(R.id.loves_list_line)
    View lovesListLine;

    @InjectView(R.id.media_player)
    CustomMediaPlayer mediaPlayer;


    @InjectView(R.id.sgv_photos)
    GridView sgvPhotos;
    @InjectView(R.id.chat_action_button)
    LinearLayout chatActionButton;

    @InjectView(R.id.mEditor)
    YDRichEditor mEditor;

    @InjectView(R.id.catalog_flag)
    LinearLayout catalogFlag;

    @InjectView(R.id.txt_location)
    TextView txtLocation;
    @InjectView(R.id.location_container)
    View locationContainer;

    /**
     * A single list serves both tabs; swapping the adapter is what switches the visible tab.
     */
    @InjectView(R.id.ltv_display_items)
    ListView mListView;      //评论、点赞列表
    /**
     * Attached as the list's empty view in bindEmptyView.
     */
    @InjectView(R.id.empty_container)
    TextView emptyContainer;

    @InjectView(R.id.img_video_return)
    ImageView imgVideoReturn;      //视频返回键

    @InjectView(R.id.img_share)
    ImageView imgShare;        //分享

    @InjectView(R.id.ll_name)
    LinearLayout ll_name;

    @InjectView(R.id.picture_text_container)
    View picture_text_container;
    @InjectView(R.id.img_logo)
    ImageView img_logo;
    @InjectView(R.id.txt_word_title)
    TextView txt_word_title;
    @InjectView(R.id.txt_description)
    TextView txt_description;
    @InjectView(R.id.img_video_play)
    ImageView img_video_play;
    @InjectView(R.id.rl_share_icon)
    View rl_share_icon; //分享的作品图标

    /**
     * Set from the work info, from the follow response and from UpdateFollowStatusEvent. The chat
     * handler treats "1" as friends, and the follow icon treats "0" and "3" as not followed.
     */
    private String friendStatus = "";  //微聊、加好友过程中的状态
    /**
     * Author uid saved by data2HeaderPart; UpdateFollowStatusEvent is applied only when its uid
     * equals this value.
     */
    private String mUid = "";
    /**
     * -1 when the argument is absent; it is passed through unchanged to the share screen.
     */
    private int mJoyType = -1;

    /**
     * Both listeners are created in onViewCreated, replacing any earlier ones, and unregistered in
     * onDestroy.
     */
    private HomeListener mHomeListener;
    private ScreenListener mScreenListener;
    /**
     * Set by a RequestFollowEvent that carries this instance's mFollowTag, and cleared when the
     * user unfollows. While it is true, the chat button shows the prompt toast instead of opening
     * the request screen again.
     */
    private boolean promptFlag = false; //添加好友请求未处理之前标记
    private final String prompt = "好友请求发送成功，请耐心等候";

    /**
     * Starts as the first photo of a picture work; at share time it is replaced by the work's
     * thumb whenever the thumb is non-empty.
     */
    private String mShareThumbUrl = "";

    /**
     * Reads the arguments, registers for bus events, wires the fixed click listeners, starts
     * loading and installs the screen-off and home-key listeners. The "extraParams" argument must
     * hold a WorksDetailsModel.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TDevice.isTablet()) {
        }
        // onViewCreated can run again on the same fragment instance, but the bus is unregistered
        // only in onDestroy, so this check keeps the subscription single.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        WorksDetailsModel extras = (WorksDetailsModel) getArguments().getSerializable("extraParams");
        mWorksId = extras.getWid();
        mFromClz = getArguments().getString(EXTRA_FROM_CLZ);
        mJoyType = getArguments().getInt(JOY_TYPE, -1);
        mWtype = getArguments().getString(WORK_TYPE);
        whetherShareCircle = getArguments().getBoolean(EXTRA_WHETHER_SHARE_CIRCLE, false);

        // These listeners go to onClick below. The name row and the chat button get their own
        // listeners in data2HeaderPart, once the work data is known.
        followButton.setOnClickListener(this);
        loveButton.setOnClickListener(this);
        commentsButton.setOnClickListener(this);
        commentsListButton.setOnClickListener(this);
        lovesListButton.setOnClickListener(this);
        imgShare.setOnClickListener(this);

        // The empty view is bound before any adapter exists, so the empty container shows until a
        // list has rows.
        bindEmptyView();
        loadData();

        // Any previous listener is unregistered first, so a re-created view does not leave an old
        // receiver running next to the new one.
        if (mScreenListener != null) {
            mScreenListener.unregisterListener();
        }
        mScreenListener = new ScreenListener(getActivity());
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // Playback is paused when the screen turns off, but only if the player is actually
                // playing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onUserPresent() {
            }
        });
        if (mHomeListener != null) {
            mHomeListener.unregisterListener();
        }
        mHomeListener = new HomeListener(getActivity());
        mHomeListener.begin(new HomeListener.HomeStateListener() {
            @Override
            public void onHomeBack() {
                // On the home key the player's timer is stopped even when playback is already
                // paused.
                if (mediaPlayer != null) {
                    mediaPlayer.timeStop();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            }
        });
    }

    /**
     * Passed to the share screen; defaults to false when the argument is absent.
     */
    private boolean whetherShareCircle; // 是否允许分享到朋友圈
    private String mWtype = "";

    /*
     * 加载数据
     */
    @Override
    public void loadData() {
        // Any playing video is paused first, because the reload re-runs data2HeaderPart.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Both lists are marked stale, so whichever tab is not loaded below reloads from page 1
        // when the user selects it.
        mRefreshCommentsData = true;
        mRefreshLovesData = true;

        // The details request uses the base class's mPageNo and a page size of 20.
        WorksApi.worksDetails(mWorksId, mPageNo, 20, new YxtkAsyncHttpResponseHandler<WorkDetailsModel>
                (WorkDetailsModel.class) {
            @Override
            public void onSuccess(final WorkDetailsModel worksDetails) {
                if (worksDetails != null) {
                    mWorkDetails = worksDetails;
                    mWorkDetails.getWorkdetailinfo().getWtype();
                    // The follow button is hidden unless the author uid, parsed as an integer, is
                    // above 10000 and differs from the logged-in uid. For example, author "20001"
                    // viewed by user 20002 shows the button. A follow flag of 0 picks the
                    // not-followed icon.
                    if ((Integer.valueOf(mWorkDetails.getWorkdetailinfo().getUid()) > 10000) &&
                            (Integer.valueOf(mWorkDetails.getWorkdetailinfo().getUid()) != AppContext.getInstance()
                                    .getLoginUid())) {
                        if (worksDetails.getWorkdetailinfo().getFollow() == 0) {
                            followButton.setImageResource(R.drawable.ic_no_follow);
                        } else {
                            followButton.setImageResource(R.drawable.ic_follow);
                        }
                    } else {
                        followButton.setVisibility(View.GONE);
                    }
                    // The uids are compared as strings here, so the chat button is hidden exactly
                    // when the author is the logged-in user.
                    if (mWorkDetails.getWorkdetailinfo().getUid().equals(String.valueOf(AppContext.getInstance()
                            .getLoginUid()))) {
                        chatActionButton.setVisibility(View.GONE);
                    } else {
                        chatActionButton.setVisibility(View.VISIBLE);
                    }
                    // A null love status counts as not loved. The state is also written to storage
                    // under worksId + LOVE_STATUS_KEY for other screens to read.
                    if (worksDetails.getLovestatus() == null || worksDetails.getLovestatus() == 0) {
                        imgLove.setImageResource(R.drawable.ic_details_no_love);
                        RouterActionManager.putStorage(mWorksId + LOVE_STATUS_KEY, LOVE_STATUS_UNLOVE);
                    } else {
                        imgLove.setImageResource(R.drawable.ic_details_love);
                        RouterActionManager.putStorage(mWorksId + LOVE_STATUS_KEY, LOVE_STATUS_LOVE);
                    }
                    if (worksDetails.getWorkdetailinfo() != null) {
                        data2HeaderPart(worksDetails.getWorkdetailinfo());

                        // The tag click is recorded with an sid taken as the wid up to its last
                        // underscore, so "12_345" gives "12". A wid with no underscore makes
                        // substring throw; the exception is caught and printed, and no tag click
                        // is recorded.
                        if (!StringUtils.isEmpty(worksDetails.getWorkdetailinfo().getTag())) {
                            try {
                                int index = worksDetails.getWorkdetailinfo().getWid().lastIndexOf("_");
                                String sid = worksDetails.getWorkdetailinfo().getWid().substring(0, index);
                                TopTagsUtils.recordClickAction(sid, worksDetails.getWorkdetailinfo()
                                        .getTag(), worksDetails.getWorkdetailinfo().getPushTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // After one second, page 1 of the list selected at that moment is loaded. The comments
        // adapter is created only if mWorkDetails is already set when that request finishes, and
        // the delay gives the details request time to arrive first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShowCommentsMode) {
                    loadCommentsData(true); // 加载评论数据
                } else {
                    loadLovesData(true);    // 加载点赞数据
                }
            }
        }, 1000);
    }

    /**
     * Stops the player's timer before the activity is finished through AppManager; the injector
     * routes img_video_return clicks here.
     */
    @OnClick(R.id.img_video_return)
    void videoReturnOnClick() {
        mediaPlayer.timeStop();
        AppManager.getAppManager().finishActivity();
    }

    /*
     * 将作品项中的数据填充到头部对应的视图项
     */
    private void data2HeaderPart(final WorkInfoModel model) {
        mUid = model.getUid();
        // The avatar URL is formatted for a 120 by 120 image before loading.
        GlideUtils.loadImageThumbnail(imageHeader.getContext(), BizCommonUtils.fomartImageUrl(model.getUserphoto(),
                120, 120), imageHeader);
        txtNikeName.setText(model.getNickname());
        txtDate.setText(StringUtils.friendly_time(model.getDate()));
        if (!StringUtils.isEmpty(model.getCategory())) {
            catalogFlag.setVisibility(View.VISIBLE);
            txtLabel.setText(model.getCategory());
        } else {
            catalogFlag.setVisibility(View.GONE);
        }
        if (mWorkDetails.getLovestatus() == null || mWorkDetails.getLovestatus() == 0) {
            imgLove.setImageResource(R.drawable.ic_details_no_love);
        } else {
            imgLove.setImageResource(R.drawable.ic_details_love);
        }
        if (!StringUtils.isEmpty(model.getCity())) {
            txtLocation.setText(model.getCity());
            locationContainer.setVisibility(View.VISIBLE);
        } else {
            locationContainer.setVisibility(View.GONE);
        }
        // The tab labels use the format prefix, two spaces, count. onClick and the comment event
        // parse the count back by cutting off the prefix and trimming, so any change to this
        // format must be matched there.
        commentsListButton.setText("评论  " + model.getCommentcount());
        // The love count comes from the details object, not the work info, and the love toggle
        // updates it there.
        lovesListButton.setText("喜欢  " + mWorkDetails.getLovecount());

        // The friend state from the work info is only the starting value; the follow response and
        // UpdateFollowStatusEvent overwrite it later.
        friendStatus = model.getFriendstatus();

        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast double click is ignored, so only one profile or login screen opens.
                if (EventUtils.isFastDoubleClick())
                    return;
                if (AppContext.getInstance().isLogin()) {
                    // Only authors with a uid above 10000 open a profile. A user who is not logged
                    // in is sent to login with this fragment's TAG as the origin.
                    if (Integer.valueOf(model.getUid()) > 10000) {
                        // 查看个人信息
                        UIHelper2.showPersonalInformation(mContext, model.getUid());
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_FROM_CLZ, TAG);
                    UIHelper2.showLogin(mContext, bundle);
                }
            }
        });

        /*
         * 聊天
         */
        chatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EventUtils.isFastDoubleClick())
                    return;

                // The checks run in order. If an open chat activity has a target of 10000 or less,
                // this screen is finished. An author uid of 10000 or less opens a private chat
                // directly. For another user, friends, or users who pass the stranger limit, get a
                // chat. Otherwise a followed author gets a friend request, and an unfollowed
                // author gets a toast. Chatting with oneself only shows a toast.
                if (mAppContext.isLogin()) {
                    AppManager appManager = AppManager.getAppManager();
                    Activity rongCloudActivity = appManager.getActivity(RongCloudActivity.class);
                    // The open chat activity's targetId is parsed as an integer and must be
                    // numeric.
                    if (rongCloudActivity != null && Integer.valueOf(((RongCloudActivity) rongCloudActivity)
                            .targetId) <= 10000) {
                        // 聊天页的对象 uid 不大于 10000 时，关闭当前页面
                        AppManager.getAppManager().finishActivity(getActivity());
                    } else if (model.getUid() != null && Integer.valueOf(model.getUid()) <= 10000) {
                        // uid 不大于 10000，直接进入单聊页面
                        RongIM.getInstance().startPrivateChat(mContext, model.getUid(), model.getUid());
                    } else if (!(model.getUid().equals(mAppContext.getLoginUid() + ""))) {
                        // A friend status of "1", or a pass from StrangerLimitUtil for mUid, opens
                        // the chat right away.
                        if ("1".equals(friendStatus) || StrangerLimitUtil.checkChatLimit(mContext, mUid)) {
                            // 好友或通过陌生人聊天限制检查
                            RongIM.getInstance().startPrivateChat(mContext, mUid, mUid);
                        } else {
                            // 陌生人
                            if (mWorkDetails.getWorkdetailinfo().getFollow() != 0) {
                                if ("1".equals(friendStatus)) {
                                    RongIM.getInstance().startPrivateChat(mContext, model.getUid(), model
                                            .getUid());
                                } else {
                                    // The request screen receives mFollowTag, so the
                                    // RequestFollowEvent it leads to sets promptFlag only in this
                                    // instance; later taps show the prompt instead.
                                    if (!promptFlag) {
                                        UIHelper2.showRequestFollow(getActivity(), model.getUid(),
                                                mFollowTag);
                                    } else {
                                        ToastUtil.showCustomToast(prompt);
                                    }
                                }
                            } else {
                                // Shown when the author is not followed (follow flag 0); chat
                                // needs both users to follow each other.
                                ToastUtil.showCustomToast("相互关注后即可聊天");
                            }

                        }
                    } else {
                        // Reached when the author uid equals the logged-in uid.
                        ToastUtil.showCustomToast("无法自己聊天");
                    }
                } else {
                    // A user who is not logged in is sent to login, with TAG as the origin.
                    UIHelper2.showLogin(mContext, TAG);
                }

            }
        });


        // 根据作品类型设置内容
        if (StringUtils.isEmpty(model.getPrimitiveWorksId()) && !StringUtils.isEmpty(model.getTitle())) {
            // The plain title is shown only for original works with a title. Shared works show
            // their share title instead, further down.
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(model.getTitle());
        }

        // Original works are laid out by wtype: 1 rich HTML, 2 photos, 3 video. Other types get no
        // content here.
        if (StringUtils.isEmpty(model.getPrimitiveWorksId())) {  //原创作品
            if (model.getWtype() == PICTURE_TEXT) {
                txtTitle.setTextColor(getResources().getColor(R.color.grey_333333));
                // setTextSize takes sp, so the pixel dimension is converted back with px2sp to
                // keep the resource's size.
                txtTitle.setTextSize(DensityUtils.px2sp(mContext, getResources().getDimension(R.dimen
                        .font_size_18)));
                mEditor.setEditorFontColor(getResources().getColor(R.color.grey_888888));
                mEditor.setVisibility(View.VISIBLE);
                // The HTML content goes into the rich editor. The plain description is hidden only
                // when content is non-empty.
                mEditor.setHtml(model.getContent());
                if (!StringUtils.isEmpty(model.getContent())) {
                    txtDesc.setVisibility(View.GONE);
                }
            } else if (model.getWtype() == PICTURE) {
                // The plain description is shown only when it is non-empty.
                if (!StringUtils.isEmpty(model.getDescription())) {
                    txtDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText(model.getDescription());
                }

                // Photos form one string with | as separator; the regex escapes | because it means
                // alternation. "a.jpg|b.jpg" splits into two and takes the two-photo layout. An
                // empty string hides the single image.
                if (!"".equals(model.getPhotos())) {
                    final String[] photos = model.getPhotos().split("\\|");

                    // A single photo is sized from its stored image info when that info has a
                    // format and a positive width; otherwise it loads at the view's current size.
                    if (photos.length == 1) {
                        imgSingle.setVisibility(View.VISIBLE);
                        if (model.getQiNiuImageInfo() != null && !TextUtils
                                .isEmpty(model.getQiNiuImageInfo().getFormat()) && model.getQiNiuImageInfo().getWidth
                                ()
                                > 0) {
                            // The size is computed inside a post, because the container's measured
                            // width is 0 until layout has run.
                            container.post(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayout.LayoutParams layoutParams;
                                    int width = container.getMeasuredWidth();
                                    // Height keeps the image's aspect ratio and is capped at 500
                                    // dp. For an 800 by 1200 image in a 1080 px container, height
                                    // is 1200 * 1080 / 800 = 1620. At 3x density the cap is 1500,
                                    // so 1500 is used. Multiplying before dividing keeps integer
                                    // precision, and the width check above rules out division by
                                    // zero.
                                    int height = model.getQiNiuImageInfo().getHeight() * width / model
                                            .getQiNiuImageInfo().getWidth();
                                    if (height > DensityUtils.dp2px(mContext, 500)) {
                                        layoutParams = new LinearLayout.LayoutParams(width, DensityUtils.dp2px
                                                (mContext, 500));
                                    } else {
                                        layoutParams = new LinearLayout.LayoutParams(width, height);
                                    }
                                    imgSingle.setLayoutParams(layoutParams);
                                    // The image loads in a second post, so the new layout params
                                    // are applied before the size is read.
                                    imgSingle.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            GlideUtils.loadImageThumbnail(imgSingle.getContext(), photos[0],
                                                    imgSingle);
                                        }
                                    });
                                }
                            });
                        } else {
                            GlideUtils.loadImageThumbnail(imgSingle.getContext(), photos[0], imgSingle);
                        }
                        imgSingle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (EventUtils.isFastDoubleClick())
                                    return;
                                // The browser is opened with just this photo at index 0.
                                UIHelper2.showPictureBrowse(mContext, new String[]{photos[0]}, 0);
                            }
                        });
                    } else if (photos.length == 2) {
                        twoPhotosContainer.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageThumbnail(imgOne.getContext(), photos[0], imgOne);
                        GlideUtils.loadImageThumbnail(imgTwo.getContext(), photos[1], imgTwo);
                        imgOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (EventUtils.isFastDoubleClick())
                                    return;
                                // Both images open the same two-photo browser; the start index is
                                // 0 for the first image and 1 for the second.
                                UIHelper2.showPictureBrowse(mContext, new String[]{photos[0],
                                        photos[1]}, 0);
                            }
                        });
                        imgTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (EventUtils.isFastDoubleClick())
                                    return;
                                UIHelper2.showPictureBrowse(mContext, new String[]{photos[0],
                                        photos[1]}, 1);
                            }
                        });
                    } else {
                        // Three or more photos go to the grid adapter, which does its own click
                        // handling.
                        sgvPhotos.setVisibility(View.VISIBLE);
                        mPhotosAdapter = new NewWorksPhotosAdapter(mContext, photos);
                        sgvPhotos.setAdapter(mPhotosAdapter);
                    }
                    // The first photo becomes the share thumbnail unless the work's thumb replaces
                    // it at share time.
                    mShareThumbUrl = photos[0];
                } else {
                    imgSingle.setVisibility(View.GONE);
                }
            } else if (model.getWtype() == VIDEO) {  // 视频
                // The video layout resets the status bar, then hides the activity's title bar and
                // shows the return icon and the player. It does this only when the player is not
                // yet prepared, so a later loadData does not re-initialise a running player.
                TranslucentStatusUtils.resetStatusBar(getActivity());
                if (!mediaPlayer.isPrepared()) {
                    getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
                    imgVideoReturn.setVisibility(View.VISIBLE);

                    mediaPlayer.setVisibility(View.VISIBLE);
                    mediaPlayer.initVideoPlayer(model.getVediourl(), model.getThumb(), 0); //  初始化视频播放器

                    // 非wifi网络下提醒用户
                    if (!NetworkUtils.isWifi(mContext) && !AppContext.playVideoWithoutWifi) {
                        DialogHelp.getConfirmDialog(mContext, "您当前正在使用移动网络，继续播放将消耗流量", new
                                DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mediaPlayer.startAfterAllowWithoutWifi();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        mediaPlayer.start();
                    }
                }
            }
        } else {  //分享作品

            // A shared work is shown as a card. An empty deleted flag counts as "n"; "y" hides the
            // icon, shows the deleted text and makes the card click do nothing.
            String sharephoto = "";
            String isdeleted = model.getIsdeleted();
            if (StringUtils.isEmpty(isdeleted)) {
                isdeleted = "n";
            }
            if (StringUtils.isEmpty(model.getPhotos())) {
                rl_share_icon.setVisibility(View.GONE);
            } else {
                if (!"y".equals(isdeleted)) {
                    String[] split = model.getPhotos().split("\\|");
                    // An empty first photo hides the logo. A non-empty one becomes sharephoto,
                    // which the news web view gets when the card is clicked.
                    if (StringUtils.isEmpty(split[0])) {
                        img_logo.setVisibility(View.GONE);
                    } else {
                        GlideUtils.loadImageThumbnail(img_logo.getContext(), split[0], img_logo);
                        sharephoto = split[0];
                    }
                } else {
                    rl_share_icon.setVisibility(View.GONE);
                }
            }
            picture_text_container.setVisibility(View.VISIBLE);
            if (!"y".equals(isdeleted)) {
                txt_word_title.setText(model.getTitle());
                if (StringUtils.isEmpty(model.getDescription())) {
                    txt_description.setVisibility(View.GONE);
                    // The title gets two lines when there is no description, and one line when a
                    // description is shown under it.
                    txt_word_title.setMaxLines(2);
                } else {
                    txt_word_title.setMaxLines(1);
                    txt_description.setVisibility(View.VISIBLE);
                    txt_description.setText(model.getDescription());
                }
            } else {
                txt_description.setVisibility(View.GONE);
                txt_word_title.setText("该作品已删除");
            }

            if (!StringUtils.isEmpty(model.getShareTitle())) {
                txtTitle.setVisibility(View.VISIBLE);
                // The share title goes through formatURLContent, so URLs in it become clickable
                // link labels.
                formatURLContent(txtTitle, model.getShareTitle());
            }
            if (model.getWtype() == VIDEO) {
                img_video_play.setVisibility(View.VISIBLE);
            } else {
                img_video_play.setVisibility(View.GONE);
            }
            final String finalSharephoto = sharephoto;
            final String finalIsdeleted = isdeleted;
            picture_text_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EventUtils.isFastDoubleClick())
                        return;
                    if ("y".equals(finalIsdeleted))
                        return;
                    // A news source (wtype 6) opens in the news web view; any other type opens the
                    // detail screen of the original work id.
                    if (model.getWtype() == NEWS) {
                        UIHelper2.showWebViewForNews(mContext, "资讯", model.getTitle(), model
                                .getWid(), finalSharephoto, model.getShareurl
                                (), -1, "IndexWorksAdapter", true, false, TAG, true);
                    } else {
                        UIHelper2.showWorksDetails(mContext, model.getPrimitiveWorksId(), TAG, -1, false);
                    }
                }
            });
        }
    }

    /**
     * 解析url并增加链接文字和跳转，格式化为链接图标位于文字前的格式
     *
     * @param textView
     * @param str      待解析的字符串
     */
    private void formatURLContent(TextView textView, String str) {
        // The pattern matches http or https URLs. The last character class leaves out ?!:,.; so
        // trailing punctuation stays outside the link: "see x.com/a." ends the URL before the
        // final dot.
        String regex = "(http[s]?)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(regex);
        Matcher linkMatcher = pattern.matcher(str);
        List<String> linkList = new ArrayList<String>();
        // Every match is collected before the text is edited, because the replacements shift later
        // offsets.
        while (linkMatcher.find()) {
            String url = str.substring(linkMatcher.start(), linkMatcher.end());
            linkList.add(url);
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        for (final String sub : linkList) {
            if (!StringUtils.isEmpty(sub)) {
                // indexOf runs on the builder's current text, so each URL is found after the
                // earlier ones were replaced. A URL that appears twice is listed twice and maps to
                // its first and second occurrences in turn.
                int index = sb.toString().indexOf(sub);
                ImageSpan span = new ImageSpan(mContext, R.drawable.ic_jump_url);
                sb.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.replace(index + 1, sub.length() + index, " 网页链接");
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebViewModel model = new WebViewModel();
                        model.setUrl(sub);
                        UIHelper2.showWebViewForNews(mContext, model);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link text is drawn blue, without underline, at the 15 font-size
                        // dimension.
                        ds.setColor(getResources().getColor(R.color.blue_4a7da8));
                        ds.setUnderlineText(false);
                        ds.setTextSize(getResources().getDimension(R.dimen.font_size_15));
                    }

                }, index + 1, " 网页链接".length() + index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(sb);
        // ClickableSpan receives taps only when the text view uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 功能详述：获取评论列表
     *
     * @param doRefresh 是否执行刷新操作
     */
    private void loadCommentsData(final boolean doRefresh) {
        if (doRefresh) {
            mCommentsPageNo = 1;
            mCommentModels = new ArrayList<>();
        }

        WorksApi.querycommentlist(mCommentsPageNo, 20, mWorksId, new YxtkAsyncHttpResponseHandler<NewCommentListModel>
                (NewCommentListModel.class) {
            @Override
            public void onSuccess(NewCommentListModel data) {
                if (data != null) {
                    if (data.getRows() != null && data.getRows() != null && data.getRows().size() > 0) {
                        mCommentsPageNo++;
                        mCommentModels.addAll(data.getRows());
                        if (data.getCount() == mCommentModels.size()) {
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, false);
                        } else {
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, true);
                        }
                    }
                    RouterActionManager.putStorage(mWorksId + COMMENTS_COUNT_KEY, String
                            .valueOf(data.getCount()));
                }
            }

            @Override
            public void onFailure(int errorNo, Header[] headers, byte[] responseBody, Throwable error) {
                // Errors during a refresh are left to the base handler. Only load-more failures
                // show the tap-to-retry footer.
                super.onFailure(errorNo, headers, responseBody, error);
                if (!doRefresh) {
                    mLoadMoreScrollViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int errorNo, String strMsg) {
                super.onMessage(errorNo, strMsg);
                if (!doRefresh) {
                    mLoadMoreScrollViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onFinish() {
                // The stale flag is cleared even after a failure, so the next tab switch reuses
                // whatever list is present.
                mRefreshCommentsData = false;
                if (mWorkDetails != null && mCommentModels != null) {
                    if (doRefresh) {
                        // A refresh builds a new adapter with the work's auth id, which needs
                        // mWorkDetails; a load-more only notifies the existing adapter.
                        mCommentsAdapter = new NewWorksDetailsCommentAdapter(mContext, mCommentModels,
                                mWorkDetails.getWorkdetailinfo().getAuthid().toString(), mWorksId, TAG);
                        mListView.setAdapter(mCommentsAdapter);
                    } else {
                        mCommentsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 功能详述：获取点赞列表
     *
     * @param doRefresh 是否执行刷新操作
     */
    private void loadLovesData(final boolean doRefresh) {
        // Paging here works the same way as for comments. This list needs no work details, so its
        // adapter is always built on refresh.
        if (doRefresh) {
            mLoveModels = new ArrayList<>();
            mLovesPageNo = 1;
        }

        WorksApi.detaillovelist(mLovesPageNo, 20, mWorksId,
                new YxtkAsyncHttpResponseHandler<NewLoveListModel>(NewLoveListModel.class) {
                    @Override
                    public void onSuccess(NewLoveListModel data) {
                        // The base success handler runs first, then the page is appended.
                        super.onSuccess(data);
                        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                            mLovesPageNo++;
                            mLoveModels.addAll(data.getRows());
                            if (data.getCount() == mLoveModels.size()) {
                                mLoadMoreScrollViewContainer.loadMoreFinish(false, false);
                            } else {
                                mLoadMoreScrollViewContainer.loadMoreFinish(false, true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(errorNo, headers, responseBody, error);
                        if (!doRefresh) {
                            mLoadMoreScrollViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }
                    }

                    @Override
                    public void onMessage(int errorNo, String strMsg) {
                        super.onMessage(errorNo, strMsg);
                        if (!doRefresh) {
                            mLoadMoreScrollViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }
                    }

                    @Override
                    public void onFinish() {
                        mRefreshLovesData = false;
                        // A refresh sets a new adapter on the shared list view, which also makes
                        // the loves tab the visible one.
                        if (doRefresh) {
                            mLovesAdapter = new NewWorksDetailsLoveAdapter(mContext, mLoveModels);
                            mListView.setAdapter(mLovesAdapter);
                        } else {
                            mLovesAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 上拉加载更多操作
     */
    @Override
    public void loadDataMore() {
        // Each tab keeps its own page counter, so load-more continues the list that is currently
        // shown.
        if (mShowCommentsMode) {
            loadCommentsData(false);
        } else {
            loadLovesData(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_works_details_2;
    }

    /*
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (EventUtils.isFastDoubleClick()) {
            return;
        }
        if (EventUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (mAppContext.isLogin()) {
            if (mWorkDetails != null) {
                switch (v.getId()) {
                    case R.id.comments_button:
                        // Opens the comment composer for this work, passing the author uid and
                        // empty reply fields.
                        UIHelper2.showAddComments(getActivity(),
                                mWorkDetails.getWorkdetailinfo().getUid().toString(), mWorksId, "", "");
                        break;
                    case R.id.follow_button: // 关注
                        // getForfocus toggles following. The response updates the local follow
                        // flag and icon, and unfollowing also clears promptFlag. The returned
                        // status is posted with mUid, so this fragment's own
                        // UpdateFollowStatusEvent handler also receives it and resets the icon
                        // from that status.
                        if (!mWorkDetails.getWorkdetailinfo().getUid().equals(mAppContext.getLoginUid() + "")) {
                            FriendApi.getForfocus(mWorkDetails.getWorkdetailinfo().getUid(), new
                                    YxtkAsyncHttpResponseHandler<FollowModel>(FollowModel.class) {
                                        @Override
                                        public void onSuccess(FollowModel data) {
                                            if (mWorkDetails.getWorkdetailinfo().getFollow() == 0) {
                                                mWorkDetails.getWorkdetailinfo().setFollow(1);
                                                followButton.setImageResource(R.drawable.ic_follow);
                                                ToastUtil.showCustomToast("关注成功");
                                            } else {
                                                mWorkDetails.getWorkdetailinfo().setFollow(0);
                                                followButton.setImageResource(R.drawable.ic_no_follow);
                                                promptFlag = false;
                                                ToastUtil.showCustomToast("取消关注成功");
                                            }
                                            friendStatus = data.getStatus();
                                            EventBus.getDefault().post(new UpdateFollowStatusEvent(mUid, friendStatus));
                                            EventBus.getDefault().post(new InformationLikeRefreshEvent());
                                        }
                                    });
                        } else {
                            ToastUtil.showCustomToast("无法关注自己");
                        }
                        break;
                    case R.id.love_button: //喜欢
                        // Sends "1" to love when the current state is null or 0, and "0"
                        // otherwise. The success handler checks the same state, so local changes
                        // are made only after the server accepts.
                        YXTKApi.setLove(mWorksId, (mWorkDetails.getLovestatus() == null
                                        || mWorkDetails.getLovestatus() == 0) ? "1" : "0",
                                new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                    @Override
                                    public void onSuccess(Result data) {
                                        if (mWorkDetails.getLovestatus() == null
                                                || mWorkDetails.getLovestatus() == 0) {
                                            RouterActionManager.putStorage(mWorksId + LOVE_STATUS_KEY,
                                                    LOVE_STATUS_LOVE);
                                            mWorkDetails.setLovestatus(1);
                                            // The love count goes up by one, and LikeEvent carries
                                            // the new count to the screen named by mFromClz.
                                            mWorkDetails.setLovecount(mWorkDetails.getLovecount() + 1);
                                            imgLove.setImageResource(R.drawable.ic_details_love);
                                            EventBus.getDefault().post(new LikeEvent(mFromClz, true, mWorksId,
                                                    mWorkDetails.getLovecount()));
                                            if (mLoveModels == null) {
                                                mLoveModels = new ArrayList<>();
                                            }
                                            // The current user is added at the top of the love
                                            // list. The adapter is touched only when the loves tab
                                            // is visible; otherwise the list is shown on the next
                                            // tab switch.
                                            NewLoveModel model = new NewLoveModel();
                                            model.setUserid(AppContext.getInstance().getLoginUid() + "");
                                            model.setNickname(AppContext.getInstance().getLoginUser()
                                                    .getNickname());
                                            model.setUserphoto(AppContext.getInstance().getLoginUser()
                                                    .getPhoto());
                                            mLoveModels.add(0, model);
                                            if (!mShowCommentsMode) {
                                                if (mLovesAdapter == null) {
                                                    mLovesAdapter = new NewWorksDetailsLoveAdapter(mContext,
                                                            mLoveModels);
                                                    mListView.setAdapter(mLovesAdapter);
                                                } else {
                                                    mLovesAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            RouterActionManager.putStorage(mWorksId + LOVE_STATUS_KEY,
                                                    LOVE_STATUS_UNLOVE);
                                            mWorkDetails.setLovestatus(0);
                                            // The count drops by one but never goes below zero.
                                            mWorkDetails.setLovecount(mWorkDetails.getLovecount() == 0 ? 0 :
                                                    mWorkDetails.getLovecount() - 1);
                                            imgLove.setImageResource(R.drawable.ic_details_no_love);
                                            EventBus.getDefault().post(new LikeEvent(mFromClz, false, mWorksId,
                                                    mWorkDetails.getLovecount()));
                                            if (mLoveModels != null && mLoveModels.size() > 0) {
                                                // Only the first entry whose user id matches the
                                                // logged-in uid is removed.
                                                Iterator<NewLoveModel> iterator = mLoveModels.iterator();
                                                NewLoveModel model;
                                                while (iterator.hasNext()) {
                                                    model = iterator.next();
                                                    if (model.getUserid().equals(AppContext.getInstance()
                                                            .getLoginUid() + "")) {
                                                        iterator.remove();
                                                        break;
                                                    }
                                                }
                                                if (!mShowCommentsMode) {
                                                    if (mLovesAdapter == null) {
                                                        mLovesAdapter = new NewWorksDetailsLoveAdapter(mContext,
                                                                mLoveModels);
                                                        mListView.setAdapter(mLovesAdapter);
                                                    } else {
                                                        mLovesAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                        // 当前喜欢数
                                        lovesListButton.setText("喜欢  " +
                                                mWorkDetails.getLovecount());
                                        // Both events are posted after either branch, so listening
                                        // screens refresh their like data.
                                        EventBus.getDefault().post(new InformationLikeRefreshEvent());
                                        EventBus.getDefault().post(new CollectionAndLikeEvent(
                                                mFromClz));
                                    }
                                });
                        break;
                    case R.id.img_share: //分享
                        boolean islogin = false;
                        if (mAppContext.isLogin()) {
                            islogin = true;
                        }
                        // Every "inApp=1" in the share URL becomes "inApp=0" before it is passed
                        // on.
                        String shareurl = mWorkDetails.getWorkdetailinfo().getShareurl().replace("inApp=1",
                                "inApp=0");
                        String description = mWorkDetails.getWorkdetailinfo().getDescription();
                        // Share type is 4, or 3 for video. A non-empty thumb replaces the share
                        // image, and an empty description falls back to the work's content.
                        int wtype = 4;
                        if (mWorkDetails.getWorkdetailinfo().getWtype() == 3) {
                            wtype = 3;
                            mShareThumbUrl = mWorkDetails.getWorkdetailinfo().getThumb();
                        }
                        if (mWorkDetails.getWorkdetailinfo().getThumb() != null && !"".equals(mWorkDetails
                                .getWorkdetailinfo().getThumb())) {
                            mShareThumbUrl = mWorkDetails.getWorkdetailinfo().getThumb();
                        }
                        if (description == null || "".equals(description)) {
                            description = mWorkDetails.getWorkdetailinfo().getContent();
                        }
                        UIHelper2.showNewShareFriends(getActivity(), wtype, mWorkDetails
                                .getWorkdetailinfo().getTitle(), mWorksId, description, shareurl,
                                mShareThumbUrl, "", "", mWorkDetails.getWorkdetailinfo().getFavorites(), 0,
                                islogin, mJoyType, mFromClz, whetherShareCircle, "");
                        break;

                    case R.id.comments_list_button:
                        commentsListButton.setTextColor(getResources().getColor(R.color.blue_18d0d2));
                        commentsListLine.setVisibility(View.VISIBLE);
                        lovesListButton.setTextColor(getResources().getColor(R.color.grey_888888));
                        lovesListLine.setVisibility(View.GONE);
                        // 加载评论数据
                        mShowCommentsMode = true;
                        // A stale comments list is reloaded from page 1; its onFinish sets the
                        // adapter, so this returns early.
                        if (mRefreshCommentsData) {// 判断是否需要重新加载数据
                            loadCommentsData(true);
                            return;
                        }
                        mListView.setAdapter(mCommentsAdapter);
                        // The count is parsed back from the label: "评论  12" minus the prefix
                        // leaves "  12", which trims to 12. Equal to the loaded size means no more
                        // pages.
                        String comments = commentsListButton.getText().toString();
                        if (Integer.valueOf(comments.substring("评论".length(), comments.length()).trim())
                                == mCommentModels.size()) {
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, false);
                        } else {
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, true);
                        }
                        break;
                    case R.id.loves_list_button:
                        commentsListButton.setTextColor(getResources().getColor(R.color.grey_888888));
                        commentsListLine.setVisibility(View.GONE);
                        lovesListButton.setTextColor(getResources().getColor(R.color.blue_18d0d2));
                        lovesListLine.setVisibility(View.VISIBLE);
                        // 加载点赞数据
                        mShowCommentsMode = false;
                        if (mRefreshLovesData) {// 判断是否需要重新加载数据
                            loadLovesData(true);
                            return;
                        }
                        // The loves tab uses the same reuse-or-reload rule and label parsing as
                        // comments.
                        mListView.setAdapter(mLovesAdapter);
                        String favorite = lovesListButton.getText().toString();
                        if (Integer.valueOf(favorite.substring("喜欢".length(), favorite.length()).trim())
                                == mLoveModels.size()) {
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, false);
                        } else {
                            mLoadMoreScrollViewContainer.loadMoreFinish(false, true);
                        }
                        break;
                }
            } else {
                // Shown when the details request has not succeeded yet.
                ToastUtil.showCustomToast("详情页未加载成功，操作无效");
            }

        } else {
            UIHelper2.showLogin(mContext, TAG);
        }
    }

    /*
     * 更新评论数
     */
    public void onEventMainThread(RefreshCommentsListEvent event) {
        String comments = commentsListButton.getText().toString();
        int commentsCnt;
        if (event.isDeleted) {
            commentsCnt = Integer.valueOf(comments.substring("评论".length(), comments.length()).trim()) - 1;
        } else {
            commentsCnt = Integer.valueOf(comments.substring("评论".length(), comments.length()).trim()) + 1;
        }
        EventBus.getDefault().post(new CommentEvent(mFromClz, mWorksId, commentsCnt));
        commentsListButton.setText("评论  " + commentsCnt);
        if (mShowCommentsMode) {
            loadCommentsData(true);
        } else {
            mRefreshCommentsData = true;
        }
    }


    /**
     * Copies position and playing state back from the full-screen player into the inline one.
     */
    public void onEventMainThread(CloseFullScreenMediaPlayerEvent event) {
        if (mediaPlayer != null) {
            mediaPlayer.reset(event.currentVideoDuration, event.videoIsPlaying);
        }
    }

    // 添加好友请求是否发送过的标志
    public void onEventMainThread(RequestFollowEvent event) {
        // Only requests started from this instance set the flag, because other instances use a
        // different identity hash.
        if (mFollowTag.equals(event.clzName)) {
            promptFlag = true;
        }
    }

    //详情页收藏数据更新
    public void onEventMainThread(CollectionEvent event) {
        // Stores the new collection state, which the share action later passes as favorites.
        mWorkDetails.getWorkdetailinfo().setFavorites(event.whetherCollection);
    }

    // 更新关注的状态
    public void onEventMainThread(UpdateFollowStatusEvent event) {
        // Statuses "0" and "3" show the not-followed icon; any other status shows followed.
        if (event.uid.equals(mUid)) {
            friendStatus = event.followStatus;
            if (event.followStatus.equals("0") || event.followStatus.equals("3")) {
                followButton.setImageResource(R.drawable.ic_no_follow);
            } else {
                followButton.setImageResource(R.drawable.ic_follow);
            }
        }
    }

    private void bindEmptyView() {
        mListView.setEmptyView(emptyContainer);
    }

    @Override
    public void onDestroy() {
        // Releases the player and removes the bus subscription and both listeners before the base
        // teardown. Glide's memory cache is cleared last.
        mediaPlayer.onDestroy();
        EventBus.getDefault().unregister(this);
        mScreenListener.unregisterListener();
        mHomeListener.unregisterListener();
        super.onDestroy();
        Glide.get(mContext).clearMemory();
    }

    @Override
    public void onPause() {
        // The player is paused whenever the fragment pauses, whether or not it was playing.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // When the fragment stops, playback is interrupted and the current position is
            // recorded.
            mediaPlayer.interceptionVideo();
            mediaPlayer.recordHomePosition();
        }
    }
}
