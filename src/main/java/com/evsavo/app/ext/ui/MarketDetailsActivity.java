/*
 * Shows one market work item, chosen by the id in EXTRA_WORK_ID, with its photo banner, author,
 * price, likes and a paged comment list. onCreate binds the views, adds the banner fragment and
 * calls loading(). Pulling down calls queryWorkDetails(true), which fills the header and restarts
 * the comments at page 1; pulling up calls queryWorkDetails(false) and appends the next page. The
 * like button, chat, share and comment handlers then read and change the shared mWorkDetails,
 * mWorkInfoModel and mComments from that response. A successful comment calls loading() again, and
 * a like change is sent to other screens as an UpdateLoveEvent.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.WorkCommentsAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.ADInfo;
import com.evsavo.app.bean.CommentModel;
import com.evsavo.app.bean.LikeModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkDetailsModel;
import com.evsavo.app.bean.WorkInfoModel;
import com.evsavo.app.ext.core.base.BaseScrollViewExtActivity;
import com.evsavo.app.ext.event.UpdateLoveEvent;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.util.ViewFactory;
import com.evsavo.app.widget.CircleImageView;
import com.evsavo.app.widget.CycleViewPager;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 市场详情
 */
public class MarketDetailsActivity extends BaseScrollViewExtActivity {
    /**
     * Intent extra keys; the value under EXTRA_FROM_CLZ is passed on in every UpdateLoveEvent
     * posted by doLoveButtonClick.
     */
    public static final String EXTRA_WORK_ID = "extra_work_id";
    public static final String EXTRA_FROM_CLZ = "extra_from_clz";

    @InjectView(R.id.img_header)
    ImageView imgHeader;
    @InjectView(R.id.txt_nikename)
    TextView txtNikename;
    @InjectView(R.id.txt_date)
    TextView txtDate;
    @InjectView(R.id.txt_title)
    TextView txtTitle;
    @InjectView(R.id.txt_description)
    TextView txtDescription;
    @InjectView(R.id.txt_city)
    TextView txtCity;
    @InjectView(R.id.txt_price)
    TextView txtPrice;
    @InjectView(R.id.txt_quest_book)
    TextView txtQuestBook;
    @InjectView(R.id.ltv_message_items)
    ListView ltvMessageItems;
    @InjectView(R.id.rating_bar_button)
    RatingBar ratingBarButton;
    @InjectView(R.id.txt_score)
    TextView txtScore;

    @InjectView(R.id.love_items)
    LinearLayout loveItems;
    @InjectView(R.id.txt_love)
    TextView txtLove;
    @InjectView(R.id.love_button)
    ImageView loveButton;

    @InjectView(R.id.no_action_button)
    Button noActionButton;
    @InjectView(R.id.action_bar)
    LinearLayout actionBar;

    @InjectView(R.id.leave_message_item)
    LinearLayout leaveMessageItem;
    @InjectView(R.id.edt_leave_message)
    EditText edtLeaveMessage;
    @InjectView(R.id.btn_leave_message)
    Button btnLeaveMessage;

    private WorkInfoModel mWorkInfoModel;
    private List<CommentModel> mComments;
    private WorkCommentsAdapter mCommentsAdapter;

    private WorkDetailsModel mWorkDetails;
    private String mWorkId = "";
    private String mFromClz;
    /**
     * Page number of the next comment page to request; a refresh sets it to 1, and it rises by one
     * only when a response brings rows.
     */
    private int mPageIndex = 1;
    /**
     * Caps the avatars drawn by initLoveItems, so a list of 5 likers shows only the first 3.
     */
    private final int MAX_SHOW_LOVE_CNT = 3;

    private CycleViewPager cycleViewPager;
    /**
     * Holds one more image at each end than there are photos, so the pager can wrap around.
     */
    private List<GifImageView> views;// 滚动栏的ImageView view集合
    private List<ADInfo> infos;// 将图片装载到数组中
    /**
     * Kept for the full-screen preview; its indexes are one less than banner positions.
     */
    private String[] mImageUrls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must come after setContentView, because findRequiredView looks each
        // id up in the inflated layout and fails when it is missing.
        setContentView(R.layout.market_can_details);
        initRefreshView(PullToRefreshBase.Mode.BOTH);
        ButterKnife.inject(this);
        // getStringExtra returns null when the extra is absent, so this replaces the "" default
        // with whatever the caller sent.
        mWorkId = getIntent().getStringExtra(EXTRA_WORK_ID);
        mFromClz = getIntent().getStringExtra(EXTRA_FROM_CLZ);
        // The banner fragment is added before any data arrives, so initPhotosBanner can later use
        // its pager.
        registerPhotosBanner();
        loading();
    }


    @Override
    protected void pullDownToRefresh() {
        // A pull-down reloads from page 1 and rebuilds the header and comment list.
        queryWorkDetails(true);
    }

    @Override
    protected void pullUpToRefresh() {
        // A pull-up asks for page mPageIndex and appends its rows.
        queryWorkDetails(false);
    }

    /**
     * Rebuilds the avatar row from scratch: the old views are removed, then at most
     * MAX_SHOW_LOVE_CNT avatars of 40dp square are added in list order.
     */
    private void initLoveItems(List<LikeModel> list) {
        loveItems.removeAllViews();
        int widthHeight = DensityUtils.dp2px(this, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        // These margins are raw pixels, unlike the size, which is converted from dp.
        params.setMargins(5, 5, 5, 5);
        for (int i = 0; i < list.size() && MAX_SHOW_LOVE_CNT > i; i++) {
            final LikeModel model = list.get(i);
            CircleImageView c = (CircleImageView) View.inflate(this, R.layout.market_cricle_header_item, null);
            c.setLayoutParams(params);
            // Requests a 120 by 120 image of the liker's photo for the small circle.
            LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getUserphoto(), 120, 120), c);
            loveItems.addView(c);

            c.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        // The uid is turned into a string for the comparison, so clicking your own
                        // avatar does nothing.
                        if (!model.getUserid().equals(myApp.getLoginUid() + "")) {
                            UIHelper2.showPersonalInformation(MarketDetailsActivity.this, model.getUserid());
                        }
                    } else {
                        // When logged out, the login screen is opened with this class's simple
                        // name under extra_from_clz.
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_from_clz", MarketDetailsActivity.class.getSimpleName()); // 当前类名
                        UIHelper2.showLogin(MarketDetailsActivity.this, bundle);
                    }
                }
            });
        }
    }


    /**
     * Requests 20 comments per page, always page 1 on refresh. Example: a refresh returning 20
     * rows leaves mPageIndex at 2, so the next pull-up asks for page 2; an empty page leaves it
     * unchanged, so the same page is asked again.
     */
    private void queryWorkDetails(final boolean doRefresh) {
        WorksApi.worksDetails(mWorkId, doRefresh ? 1 : mPageIndex, 20, new YxtkAsyncHttpResponseHandler<WorkDetailsModel>(WorkDetailsModel.class) {
            @Override
            public void onSuccess(WorkDetailsModel data) {
                if (data == null) {
                    return;
                }
                if (doRefresh) {
                    mPageIndex = 1;
                    // A new list rather than a cleared one, so the adapter built below never
                    // shares the previous list.
                    mComments = new ArrayList<CommentModel>();
                }
                mWorkDetails = data;
                if (data != null && data.getWorkdetailinfo() != null) {
                    mWorkInfoModel = data.getWorkdetailinfo();

                    if (doRefresh) {
                        if (!StringUtils.isEmpty(mWorkInfoModel.getPhotos())) {
                            // Photos arrive as one pipe-separated string; the pipe is escaped
                            // because split takes a regex and a bare | means alternation. Example:
                            // "a|b" gives two banner images.
                            String[] imgurls = mWorkInfoModel.getPhotos().split("\\|");
                            initPhotosBanner(imgurls);
                        }

                        // Header fields are written only on refresh, so a pull-up leaves them as
                        // they are.
                        GlideUtils.loadImageThumbnail(mWorkInfoModel.getUserphoto(), imgHeader);
                        txtNikename.setText(mWorkInfoModel.getNickname());
                        txtDate.setText(DateUtils.getStringDate(mWorkInfoModel.getDate().longValue()));
                        txtTitle.setText(mWorkInfoModel.getTitle());
                        txtDescription.setText(mWorkInfoModel.getContent());
                        txtCity.setText(mWorkInfoModel.getCity());
                        //空不能转化注意
                        String unPrice = BizCommonUtils.getRealMoney(Long.valueOf(StringUtils.isEmpty(mWorkInfoModel.getUnitprice()) ? "0" : mWorkInfoModel.getUnitprice()));
                        txtPrice.setText(unPrice + "元/" + data.getWorkdetailinfo().getUnit());

                        // The rating and score are fixed at 5 and do not come from the response.
                        ratingBarButton.setRating(Float.valueOf(5));
                        txtScore.setText("5分");
                    }
                }


                // A non-null, non-zero lovestatus means the current user already likes this work;
                // the same test decides the request in doLoveButtonClick.
                if (mWorkDetails.getLovestatus() != null && mWorkDetails.getLovestatus().intValue() != 0) {
                    loveButton.setImageResource(R.drawable.ic_market_like_press);
                } else {
                    loveButton.setImageResource(R.drawable.ic_market_like_w);
                }
                // The like count and avatars are refreshed on every response, pull-ups included.
                txtLove.setText("喜欢(" + data.getLovecount() + ")");
                if (data != null && data.getLovelistmsg() != null && data.getLovelistmsg().size() > 0) {
                    initLoveItems(data.getLovelistmsg());
                } else {
                    loveItems.removeAllViews();
                }


                if (mWorkInfoModel != null) {
                    txtQuestBook.setText("留言(" + mWorkInfoModel.getCommentcount() + ")");
                }
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                    mComments.addAll(data.getRows());
                    // A refresh or the first page binds a new adapter; later pages only notify the
                    // existing one that mComments grew.
                    if (doRefresh || mCommentsAdapter == null) {
                        mCommentsAdapter = new WorkCommentsAdapter(MarketDetailsActivity.this, mWorkId, mComments);
                        ltvMessageItems.setAdapter(mCommentsAdapter);
                    } else {
                        mCommentsAdapter.notifyDataSetChanged();
                    }
                    mPageIndex++;
                } else if (doRefresh) {
                    mCommentsAdapter = new WorkCommentsAdapter(MarketDetailsActivity.this, mWorkId, mComments);
                    ltvMessageItems.setAdapter(mCommentsAdapter);
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull indicator in both directions, and a refresh also scrolls back to
                // the top.
                mPullToRefreshScrollView.onRefreshComplete();
                if (doRefresh) {
                    mScrollView.smoothScrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Opens a RongIM private chat with the author, using the author uid as both target id and
     * title; your own work gets a toast instead. This path does not check login, unlike
     * chatActionButtonClick.
     */
    @OnClick(R.id.apply_button)
    public void doApplyButtonClick(View v) {
        if (mWorkInfoModel != null) {
            if (!mWorkInfoModel.getUid().equals(String.valueOf(myApp.getLoginUser().getUid()))) {
                RongIM.getInstance().startPrivateChat(this, mWorkInfoModel.getUid(), mWorkInfoModel.getUid());
            } else {
                toast("本人无法参与预约");
            }
        }
    }

    /**
     * Expands the action bar in place of the single button and hides the comment input.
     */
    @OnClick(R.id.no_action_button)
    public void noActionButtonClick(View v) {
        noActionButton.setVisibility(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
        leaveMessageItem.setVisibility(View.GONE);
    }

    @OnClick(R.id.action_button)
    public void actionButtonClick(View v) {
        resetActionBanner();
    }

    /**
     * Collapses the action bar first, then does the same as doApplyButtonClick, but sends a
     * logged-out user to the login screen.
     */
    @OnClick(R.id.chat_action_button)
    public void chatActionButtonClick(View v) {
        resetActionBanner();
        if (mWorkInfoModel != null) {
            if (myApp.isLogin()) {
                if (!mWorkInfoModel.getUid().equals(String.valueOf(myApp.getLoginUser().getUid()))) {
                    RongIM.getInstance().startPrivateChat(this, mWorkInfoModel.getUid(), mWorkInfoModel.getUid());
                } else {
                    toast("本人无法参与预约");
                }
            } else {
                UIHelper2.showLogin(this);
            }
        }
    }

    @OnClick(R.id.love_action_button)
    public void doLoveButtonClick(View v) {
        // Sends the opposite of the current state: "1" to like when lovestatus is 0 or missing,
        // otherwise "0". On success the local model and views are flipped without reloading.
        if (mWorkDetails == null) {
            return;
        }
        YXTKApi.setLove(mWorkId, mWorkDetails.getLovestatus() == null || mWorkDetails.getLovestatus().intValue() == 0 ? "1" : "0", new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result data) {
                // Branches on the state held before this success, which the server has just
                // flipped. Unliking lowers the count only when it is above zero, so 4 becomes 3,
                // and removes every list entry with the user's uid.
                if (mWorkDetails != null && mWorkDetails.getLovestatus() != null && mWorkDetails.getLovestatus().intValue() != 0) {  //说明相反->0 已经喜欢很多人了，此刻喜欢抹掉
                    //喜欢count
                    mWorkDetails.setLovestatus(0);
                    loveButton.setImageResource(R.drawable.ic_market_like_w);

                    if (mWorkDetails.getLovecount().intValue() != 0) {
                        mWorkDetails.setLovecount(mWorkDetails.getLovecount() - 1);
                        txtLove.setText("喜欢（" + mWorkDetails.getLovecount() + "）");
                        //剔除掉自己的好友列表
                        if (mWorkDetails.getLovelistmsg() != null) {
                            Iterator<LikeModel> iterator = mWorkDetails.getLovelistmsg().iterator();
                            while (iterator.hasNext()) {
                                LikeModel m = iterator.next();
                                if (m.getUserid().equals(myApp.getLoginUser().getUid() + "")) {
                                    iterator.remove();
                                }
                            }
                            initLoveItems(mWorkDetails.getLovelistmsg());
                            // The -1 event is posted only when the like list exists, after the
                            // avatars are redrawn.
                            EventBus.getDefault().post(new UpdateLoveEvent(mFromClz, mWorkId, -1));
                        }
                    }
                } else {
                    // Liking adds the user at index 0, so the new avatar is among the first three
                    // drawn, then posts a +1 event.
                    mWorkDetails.setLovestatus(1);
                    mWorkDetails.setLovecount(mWorkDetails.getLovecount() + 1);
                    loveButton.setImageResource(R.drawable.ic_market_like_press);
                    LikeModel m = new LikeModel();
                    m.setUserid("" + myApp.getLoginUser().getUid());
                    m.setUserphoto(myApp.getLoginUser().getPhoto());
                    if (mWorkDetails.getLovelistmsg() == null) {
                        mWorkDetails.setLovelistmsg(new ArrayList<LikeModel>());
                    }
                    mWorkDetails.getLovelistmsg().add(0, m);
                    mWorkDetails.setLovecount(mWorkDetails.getLovecount());
                    txtLove.setText("喜欢（" + mWorkDetails.getLovecount() + "）");
                    initLoveItems(mWorkDetails.getLovelistmsg());
                    EventBus.getDefault().post(new UpdateLoveEvent(mFromClz, mWorkId, 1));
                }
            }
        });
    }

    /**
     * Collects share data from the loaded work and opens ShareFriendsActivity; the first photo
     * becomes the thumbnail.
     */
    @OnClick(R.id.share_action_button)
    public void doShareActionButtonClick(View v) {
        resetActionBanner();
        String photoUrl = "";
        if (!StringUtils.isEmpty(mWorkInfoModel.getPhotos())) {
            photoUrl = mWorkInfoModel.getPhotos().split("\\|")[0];
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SHARE_TITLE", mWorkInfoModel.getTitle());
        bundle.putString("EXTRA_SHARE_CONTENT", mWorkInfoModel.getContent());
        bundle.putString("EXTRA_SHARE_URL", mWorkInfoModel.getShareurl());
        bundle.putString("EXTRA_MARKET_ID", mWorkInfoModel.getWid());
        bundle.putString("EXTRA_THUMB_URL", photoUrl);
        // The price is sent as the raw unit price plus unit, without the getRealMoney conversion
        // used for the displayed price.
        bundle.putString("EXTRA_MARKET_PRICE", mWorkInfoModel.getUnitprice() + "/" + mWorkInfoModel.getUnit());
        gotoActivity(ShareFriendsActivity.class, bundle);
    }

    @OnClick(R.id.leave_message_action_button)
    public void doLeaveMessageButtonClick(View v) {
        // Collapses the action bar, then shows the comment input that btn_leave_message submits.
        resetActionBanner();
        leaveMessageItem.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the collapsed state: single button shown, action bar hidden; the comment input's
     * visibility is left as it is.
     */
    private void resetActionBanner() {
        noActionButton.setVisibility(View.VISIBLE);
        actionBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_leave_message)
    public void doBtnLeaveMessageClick(View v) {
        // Blank input stops here with a toast and sends nothing.
        String content = edtLeaveMessage.getText().toString();
        if (StringUtils.isEmpty(content)) {
            toast("请输入留言内容");
            return;
        }
        WorksApi.publishComment(
                mWorkInfoModel.getAuthid().toString(), mWorkId, "", "1", "", content,
                new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                    @Override
                    public void onSuccess(Result data) {
                        // On success the input is cleared and hidden, and loading() is called
                        // again.
                        edtLeaveMessage.setText("");
                        leaveMessageItem.setVisibility(View.GONE);
                        loading();
                    }
                });
    }

    /**
     * Opens the full list of likers for this work, passing the work id under the key "ID".
     */
    @OnClick(R.id.loves_item)
    public void doLovesItemClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", mWorkId);
        gotoActivity(LoveListActivity.class, bundle);
    }

    @OnClick(R.id.back_button)
    public void doBackButtonClick(View v) {
        // Closes the screen through AppManager rather than calling finish directly.
        AppManager.getAppManager().finishActivity(this);
    }


    private void registerPhotosBanner() {
        cycleViewPager = new CycleViewPager();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, cycleViewPager);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, where commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the banner from the photo URLs, adding the pager's current width and height to each
     * URL. Views wrap both ends, so three photos A, B and C give views C, A, B, C, A, which lets
     * the pager cycle from the last photo back to the first.
     */
    private void initPhotosBanner(final String[] str) {
        mImageUrls = str;
        int w = cycleViewPager.getViewPager().getWidth();
        int h = cycleViewPager.getViewPager().getHeight();

        views = new ArrayList<GifImageView>();
        infos = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(str[i] + "?imageView/1/w/" + w + "/h/" + h);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl(), 240, 190));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl(), 240, 190));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl(), 240, 190));

        // 开始轮播
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(5000);
        // 设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Opens the preview at the clicked photo, only while cycling is on and URLs exist.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info,
                                 int position,
                                 View imageView) {
            if (cycleViewPager.isCycle()) {
                if (mImageUrls == null || mImageUrls.length <= 0) {
                    return;
                }
                // Banner positions count the leading copy of the last photo, so position 1, the
                // first real photo A, maps to index 0.
                UIHelper.showImagePreview(MarketDetailsActivity.this, position - 1, mImageUrls);
            }
        }
    };
}
