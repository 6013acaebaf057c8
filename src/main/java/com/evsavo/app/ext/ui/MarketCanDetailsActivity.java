/*
 * Shows one market listing: its author, date, price, photo carousel, likers and a paged guest-book
 * list. It lets the user like, share, chat with the owner or leave a message. onCreate binds the
 * layout, reads the item id from the intent, adds the CycleViewPager fragment and calls loading().
 * A pull-down fetches the details into mCanModel and, one second later, reloads the first
 * guest-book page. A pull-up appends the next page using mPageIndex. The click handlers read
 * mCanModel and the like-state tag on loveButton, so they rely on a detail response having
 * arrived.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.os.Handler;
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
import com.evsavo.app.adapter.MarketGuestItemAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.ADInfo;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.LoveItemModel;
import com.evsavo.app.bean.MarketCanDetailsModel;
import com.evsavo.app.bean.MarketGuestItemModel;
import com.evsavo.app.bean.MarketGuestListModel;
import com.evsavo.app.ext.core.base.BaseScrollViewExtActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.util.ViewFactory;
import com.evsavo.app.widget.CircleImageView;
import com.evsavo.app.widget.CycleViewPager;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import pl.droidsonroids.gif.GifImageView;

/**
 * The annotated fields below are filled by ButterKnife.inject in onCreate, so they must not be
 * used before that call.
 */
@Deprecated
public class MarketCanDetailsActivity extends BaseScrollViewExtActivity {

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
    /**
     * Carousel fragment, created once in registerPhotosBanner and given new data by each
     * initPhotosBanner call.
     */
    private CycleViewPager cycleViewPager;
    /**
     * 图片轮播组件
     */
    private List<GifImageView> views;
    /**
     * infos holds one ADInfo per photo URL. views holds two more entries than infos: a copy of the
     * last photo at the front and a copy of the first photo at the end.
     */
    private List<ADInfo> infos;
    /**
     * Last successful detail response. It is null until pullDownToRefresh succeeds, and the like
     * and unlike callbacks change it in place.
     */
    private MarketCanDetailsModel mCanModel;
    //市场item id
    private String mMarketCanItemId = "";
    /**
     * The adapter is rebuilt on each refresh around a new mGuestItemList; later pages are appended
     * to that same list.
     */
    private MarketGuestItemAdapter mGuestAdapter;
    private List<MarketGuestItemModel> mGuestItemList;

    /**
     * Next guest-book page to request on pull-up. It is set to 1 on refresh and advanced only when
     * a page returns rows, so an empty page is requested again next time.
     */
    private int mPageIndex = 1;
    /**
     * Upper limit on how many liker avatars initLoveItems draws, however long the list is.
     */
    private final int MAX_SHOW_LOVE_CNT = 3;
    /**
     * Full photo URL list, kept so the carousel click can open the preview screen.
     */
    private String[] mImageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_can_details);
        // Both pull directions are enabled: pulling down reloads the details and first page,
        // pulling up loads the next guest-book page.
        initRefreshView(PullToRefreshBase.Mode.BOTH);
        ButterKnife.inject(this);
        // Null if the intent lacks the extra. The value is passed unchanged to the detail,
        // guest-book and message requests and to LoveListActivity.
        mMarketCanItemId = getIntent().getStringExtra("MARKET_CAN_ITEM_ID");
        // The carousel fragment is added before any data arrives, so initPhotosBanner can fill it
        // later.
        registerPhotosBanner();
        // 加载数据
        loading();
    }

    @Override
    protected void pullDownToRefresh() {
        // Details and the first guest-book page are two separate requests, and each one calls
        // onRefreshComplete when it finishes.
        MarketApi.queryCanDetails(mMarketCanItemId, new YxtkAsyncHttpResponseHandler<MarketCanDetailsModel>(MarketCanDetailsModel.class) {

            @Override
            public void onSuccess(MarketCanDetailsModel data) {
                if (data != null) {
                    mCanModel = data;
                    LoadingImages.getInstance().loadingImages(data.getPhoto(), imgHeader);
                    txtNikename.setText(data.getNickname());
                    txtDate.setText(DateUtils.getStringDate(data.getIcan_publish_time()));
                    txtTitle.setText(data.getIcan_title());
                    txtDescription.setText(data.getIcan_content());
                    txtCity.setText(data.getIcan_city());
                    // An empty unit price is replaced by "0" before Long.valueOf, so a missing
                    // price shows as the formatted zero amount.
                    String price = BizCommonUtils.getRealMoney(Long.valueOf(StringUtils.isEmpty(data.getIcan_unit_price()) ? "0" : data.getIcan_unit_price()));
                    txtPrice.setText(price + "元/" + data.getIcan_unit());
                    txtQuestBook.setText("留言(" + data.getIcan_guestbook_count() + ")");
                    txtLove.setText("喜欢(" + data.getIcan_love_count() + ")");
                    // The rating and score are fixed at 5 whatever the response contains.
                    ratingBarButton.setRating(5f);
                    txtScore.setText("5分");
                    // The tag "0" or "1" records the like state; doLoveButtonClick reads it to
                    // choose between sending a like and cancelling one.
                    if (data.getLove_status() == 0) {
                        loveButton.setTag("0");
                        loveButton.setImageResource(R.drawable.ic_market_like_w);
                    } else {
                        loveButton.setTag("1");
                        loveButton.setImageResource(R.drawable.ic_market_like_press);
                    }
                    // A missing or empty like list clears the avatar row, so a refresh does not
                    // keep avatars from the previous response.
                    if (data.getIcan_love_list() != null && data.getIcan_love_list().size() > 0) {
                        initLoveItems(data.getIcan_love_list());
                    } else {
                        loveItems.removeAllViews();
                    }
                    if (!StringUtils.isEmpty(data.getIcan_photos())) {
                        // Photos arrive as one string separated by '|'. The pipe is escaped
                        // because split takes a regular expression, so "a.jpg|b.jpg" gives two
                        // URLs.
                        String[] imageUrls = data.getIcan_photos().split("\\|");
                        initPhotosBanner(imageUrls);
                    }
                }
                // Also runs when data is null, so the pull indicator stops even for an empty
                // response.
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                super.onMessage(errorCode, errorMessage);
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
        // The guest-book reload is posted 1000 ms later on a Handler bound to the current thread's
        // looper. It is not chained to the detail request, so it runs whether or not that request
        // succeeds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryGuestBooks(true);
            }
        }, 1000);
    }

    /**
     * Rebuilds the liker row from scratch. For example, with 5 models and a limit of 3, only
     * models 0 to 2 become 40 dp circles.
     */
    private void initLoveItems(List<LoveItemModel> models) {
        loveItems.removeAllViews();

        int size = DensityUtils.dp2px(this, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                size, size);
        // setMargins takes pixels, so the 5 px margins are not scaled by density while the 40 dp
        // size is.
        params.setMargins(5, 5, 5, 5);

        for (int i = 0; i < models.size() && MAX_SHOW_LOVE_CNT > i; i++) {
            final LoveItemModel model = models.get(i);

            CircleImageView circle = (CircleImageView) View.inflate(this, R.layout.market_cricle_header_item, null);
            circle.setLayoutParams(params);
            // Requests a 120 by 120 variant of each avatar URL.
            LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), circle);
            loveItems.addView(circle);

            circle.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        // Tapping your own avatar does nothing. Tapping another user's avatar
                        // opens their profile, and a logged-out user is sent to login instead.
                        if (!model.getUid().equals("" + myApp.getLoginUid())) {
                            UIHelper2.showPersonalInformation(MarketCanDetailsActivity.this, model.getUid());
                        }
                    } else {
                        UIHelper2.showLogin(MarketCanDetailsActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void pullUpToRefresh() {
        queryGuestBooks(false);
    }

    /**
     * 查询留言列表
     *
     * @param doRefresh true 刷新列表 false 加入列表
     */
    private void queryGuestBooks(final boolean doRefresh) {
        // A refresh always requests page 1; each page holds 20 rows.
        MarketApi.queryGuestBooks(mMarketCanItemId, doRefresh ? 1 : mPageIndex, 20, new YxtkAsyncHttpResponseHandler<MarketGuestListModel>(MarketGuestListModel.class) {

            @Override
            public void onSuccess(MarketGuestListModel data) {
                // The reset happens only on success, so a failed refresh keeps the previous list
                // and page index.
                if (doRefresh) {
                    mPageIndex = 1;
                    mGuestItemList = new ArrayList<MarketGuestItemModel>();
                }
                // When no rows come back, the adapter and mPageIndex are left as they were.
                if (data.getRows() != null && data.getRows().size() > 0) {
                    if (doRefresh) {
                        mGuestItemList.addAll(data.getRows());
                        mGuestAdapter = new MarketGuestItemAdapter(MarketCanDetailsActivity.this, 0, mGuestItemList);
                    } else {
                        mGuestItemList.addAll(data.getRows());
                    }
                    // setAdapter is called again after an append so the ListView picks up the
                    // longer list. For example, a refresh that returns 20 rows moves mPageIndex
                    // from 1 to 2, and the next pull-up requests page 2.
                    ltvMessageItems.setAdapter(mGuestAdapter);
                    mPageIndex++;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @OnClick(R.id.apply_button)
    public void doApplyButtonClick(View view) {
        // Does nothing until the details have loaded. Comparing the owner id with the logged-in
        // uid keeps users from opening a chat with themselves.
        if (mCanModel != null) {
            if (!mCanModel.getUserid().equals(String.valueOf(myApp.getLoginUser().getUid()))) {
                // The owner's user id is passed as both the chat target and the chat title.
                RongIM.getInstance().startPrivateChat(MarketCanDetailsActivity.this, mCanModel.getUserid(), mCanModel.getUserid());
            } else {
                toast("本人无法参与预约");
            }
        }
    }

    @OnClick(R.id.no_action_button)
    public void noActionButtonClick(View view) {
        // Swaps the collapsed button for the action bar and hides the message input;
        // resetActionBanner does the reverse for the first two views.
        noActionButton.setVisibility(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
        leaveMessageItem.setVisibility(View.GONE);
    }

    @OnClick(R.id.action_button)
    public void actionButtonClick(View view) {
        resetActionBanner();
    }

    @OnClick(R.id.chat_action_button)
    public void chatActionButtonClick(View view) {
        resetActionBanner();
        if (mCanModel != null) {
            // This handler checks login first and sends logged-out users to the login screen.
            if (myApp.isLogin()) {
                if (!mCanModel.getUserid().equals(String.valueOf(myApp.getLoginUser().getUid()))) {
                    RongIM.getInstance().startPrivateChat(MarketCanDetailsActivity.this, mCanModel.getUserid(), mCanModel.getUserid());
                } else {
                    toast("本人无法参与预约");
                }
            } else {
                UIHelper2.showLogin(MarketCanDetailsActivity.this);
            }
        }
    }

    @OnClick(R.id.love_action_button)
    public void doLoveButtonClick(View view) {
        // Without loaded details or a like-state tag there is nothing to toggle, so the bar just
        // collapses.
        if (mCanModel == null || loveButton.getTag() == null) {
            resetActionBanner();
            return;
        }
        // Tag "0" means not yet liked, so a like is sent; any other tag cancels the like. The tag,
        // icon and list change only inside the success callbacks, so a failed request leaves them
        // as they were.
        if (loveButton.getTag().equals("0")) {
            MarketApi.loveAction(mCanModel.getMktid(), "1", new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
                @Override
                public void onSuccess(KeyEntity data) {
                    loveButton.setTag("1");
                    loveButton.setImageResource(R.drawable.ic_market_like_press);
                    LoveItemModel model = new LoveItemModel();
                    model.setUid("" + myApp.getLoginUser().getUid());
                    model.setPhoto(myApp.getLoginUser().getPhoto());
                    if (mCanModel.getIcan_love_list() == null) {
                        mCanModel.setIcan_love_list(new ArrayList<>());
                    }
                    // The current user is put at the front of the list so the capped avatar row
                    // shows them. The count then goes up by one, for example from 4 to 5.
                    mCanModel.getIcan_love_list().add(0, model);
                    mCanModel.setIcan_love_count(mCanModel.getIcan_love_count() + 1);
                    txtLove.setText("喜欢（" + mCanModel.getIcan_love_count() + "）");
                    initLoveItems(mCanModel.getIcan_love_list());
                }
            });
        } else {
            MarketApi.cancelLoveAction(mCanModel.getMktid(), new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
                @Override
                public void onSuccess(KeyEntity data) {
                    loveButton.setTag("0");
                    loveButton.setImageResource(R.drawable.ic_market_like_w);
                    // The count is never lowered below zero.
                    if (mCanModel.getIcan_love_count() != 0) {
                        mCanModel.setIcan_love_count(mCanModel.getIcan_love_count() - 1);
                    }
                    txtLove.setText("喜欢（" + mCanModel.getIcan_love_count() + "）");
                    if (mCanModel.getIcan_love_list() != null) {
                        // Iterator.remove avoids the ConcurrentModificationException that removing
                        // inside a for-each loop would cause. Every entry with the user's uid is
                        // dropped, not just the first one.
                        Iterator<LoveItemModel> iterator = mCanModel.getIcan_love_list().iterator();
                        while (iterator.hasNext()) {
                            LoveItemModel model = iterator.next();
                            if (model.getUid().equals("" + myApp.getLoginUser().getUid())) {
                                iterator.remove();
                            }
                        }
                        initLoveItems(mCanModel.getIcan_love_list());
                    }
                }
            });
        }
        // Collapses the bar right away, before either request has answered.
        resetActionBanner();
    }

    @OnClick(R.id.share_action_button)
    public void doShareActionButtonClick(View view) {
        resetActionBanner();
        if (mCanModel == null) {
            return;
        }
        String firstPhotoUrl = "";
        // Only the first photo is shared as the thumbnail.
        if (!StringUtils.isEmpty(mCanModel.getIcan_photos())) {
            //只选取第一张图片
            firstPhotoUrl = mCanModel.getIcan_photos().split("\\|")[0];
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SHARE_TITLE", mCanModel.getIcan_title());
        bundle.putString("EXTRA_SHARE_CONTENT", mCanModel.getIcan_content());
        bundle.putString("EXTRA_SHARE_URL", mCanModel.getIcan_product_url());
        bundle.putString("EXTRA_MARKET_ID", mCanModel.getMktid());
        bundle.putString("EXTRA_THUMB_URL", firstPhotoUrl);
        // The raw unit price is sent here, not the amount formatted by getRealMoney that the
        // screen shows.
        bundle.putString("EXTRA_MARKET_PRICE", mCanModel.getIcan_unit_price() + "/" + mCanModel.getIcan_unit());
        gotoActivity(ShareFriendsActivity.class, bundle);
    }

    @OnClick(R.id.leave_message_action_button)
    public void doLeaveMessageButtonClick(View view) {
        resetActionBanner();
        // Shows the message input; doBtnLeaveMessageClick hides it again after a successful send.
        leaveMessageItem.setVisibility(View.VISIBLE);
    }

    private void resetActionBanner() {
        noActionButton.setVisibility(View.VISIBLE);
        actionBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_leave_message)
    public void doBtnLeaveMessageClick(View view) {
        String content = edtLeaveMessage.getText().toString();
        // Only emptiness is checked, as StringUtils.isEmpty defines it. On success the input is
        // cleared and hidden, and loading() runs again.
        if (StringUtils.isEmpty(content)) {
            toast("请输入留言内容");
        } else {
            MarketApi.guestBook(mMarketCanItemId, "1", content, "0", new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
                @Override
                public void onSuccess(KeyEntity data) {
                    edtLeaveMessage.setText("");
                    leaveMessageItem.setVisibility(View.GONE);
                    loading();
                }
            });
        }
    }

    @OnClick(R.id.loves_item)
    public void doLovesItemClick(View view) {
        Bundle bundle = new Bundle();
        // LoveListActivity receives the item id under the key "ID".
        bundle.putString("ID", mMarketCanItemId);
        gotoActivity(LoveListActivity.class, bundle);
    }

    private void registerPhotosBanner() {
        cycleViewPager = new CycleViewPager();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, cycleViewPager);
        // commitAllowingStateLoss lets this add go through even if the activity's state has
        // already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化轮播图
     */
    private void initPhotosBanner(String[] imageUrls) {
        mImageUrls = imageUrls;
        // The pager's current pixel size is added to each URL; for example, 720 by 400 gives
        // "?imageView/1/w/720/h/400".
        int width = cycleViewPager.getViewPager().getWidth();
        int height = cycleViewPager.getViewPager().getHeight();
        views = new ArrayList<GifImageView>();
        infos = new ArrayList<ADInfo>();
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i] + "?imageView/1/w/" + width + "/h/" + height);
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl(), 240, 190));
        // For photos A, B and C the view list becomes C, A, B, C, A, which gives the cycling pager
        // one copy on each side of the real pages.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl(), 240, 190));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl(), 240, 190));
        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);
        // 加载数据
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 设置轮播
        cycleViewPager.setWheel(true);
        // 设置轮播时间
        cycleViewPager.setTime(5000);
        // 设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                if (mImageUrls != null && mImageUrls.length > 0) {
                    // position - 1 turns the pager position back into an index in mImageUrls,
                    // allowing for the one extra view placed before the real photos.
                    UIHelper.showImagePreview(MarketCanDetailsActivity.this, position - 1, mImageUrls);
                }
            }
        }
    };

    @OnClick(R.id.back_button)
    public void doBackButtonClick(View view) {
        finish();
    }
}
