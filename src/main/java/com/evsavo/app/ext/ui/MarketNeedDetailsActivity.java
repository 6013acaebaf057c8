/*
 * Shows one market need entry with its poster, price, deadlines, like avatars and a photo
 * carousel, and lets the user like or unlike it, open the like list or start a private chat with
 * the poster. onCreate builds the layout, injects views, reads the entry id from the intent and
 * adds the carousel fragment. pullDownToRefresh fetches the details, caches them in mNeedModel and
 * fills every view. The like toggle reads the current state from the like button's tag ("0" not
 * liked, "1" liked) and edits the cached model so the count and avatars update without a reload.
 * The apply and like handlers do nothing until a first load has set mNeedModel.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.ADInfo;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.LoveItemModel;
import com.evsavo.app.bean.MarketNeedDetailsModel;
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
 * 高价求购明细页面
 */
@Deprecated
public class MarketNeedDetailsActivity extends BaseScrollViewExtActivity {

    /**
     * Filled by ButterKnife.inject in onCreate and left null before that call.
     */
    @InjectView(R.id.img_header)
    ImageView imgHeader;
    @InjectView(R.id.txt_nikename)
    TextView txtNikename;
    @InjectView(R.id.txt_date)
    TextView txtDate;
    @InjectView(R.id.price_button)
    Button priceButton;
    @InjectView(R.id.txt_title)
    TextView txtTitle;
    @InjectView(R.id.txt_description)
    TextView txtDescription;
    @InjectView(R.id.txt_deathline)
    TextView txtDeathline;
    @InjectView(R.id.love_items)
    LinearLayout loveItems;
    @InjectView(R.id.txt_love)
    TextView txtLove;
    @InjectView(R.id.love_button)
    ImageView loveButton;
    //图片轮播组件
    private CycleViewPager cycleViewPager;

    /**
     * Rebuilt from scratch by initPhotosBanner on each load that carries photos.
     */
    private List<ADInfo> infos;

    private List<GifImageView> views;


    /**
     * Replaced in onCreate by the "MARKET_NEED_ITEM_ID" intent extra, which is null when the extra
     * is absent.
     */
    private String mMarketNeedItemId = "";
    /**
     * Null until a load succeeds with data; the like and apply handlers check it before use.
     */
    private MarketNeedDetailsModel mNeedModel;
    /**
     * Caps the avatars drawn by initLoveItems at three.
     */
    private final int MAX_SHOW_LOVE_CNT = 3;

    /**
     * URLs from the latest load that had photos, handed to the image preview on a carousel tap.
     */
    private String[] mImageUrls;

    /**
     * 轮播点击监听
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        // Preview runs only when cycling is on, which initPhotosBanner sets. position is reduced
        // by one before it is used as the preview start index, and initPhotosBanner places an
        // extra copy of the last photo at the front of the view list, one slot ahead of the URL
        // array.
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                if (mImageUrls != null && mImageUrls.length > 0) {
                    UIHelper.showImagePreview(MarketNeedDetailsActivity.this, position - 1, mImageUrls);
                }
            }
        }
    };

    /**
     * setContentView must come before inject so the ids can be found. The carousel fragment is
     * added before loading so it exists when photos arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_need_details);
        initRefreshView(PullToRefreshBase.Mode.PULL_FROM_START);
        ButterKnife.inject(this);
        mMarketNeedItemId = getIntent().getStringExtra("MARKET_NEED_ITEM_ID");
        registerPhotosBanner();
        loveButton.setTag("0"); // 初始化没有点赞tag是0
        loading();
    }

    @Override
    protected void pullDownToRefresh() {
        // Each of the three callbacks ends with onRefreshComplete, so the pull indicator stops on
        // success, on a server message and on a network failure.
        MarketApi.queryNeedDetails(mMarketNeedItemId, new YxtkAsyncHttpResponseHandler<MarketNeedDetailsModel>(MarketNeedDetailsModel.class) {

            @Override
            public void onSuccess(MarketNeedDetailsModel data) {

                if (data != null) {
                    mNeedModel = data;
                    LoadingImages.getInstance().loadingImages(data.getPhoto(), imgHeader);
                    txtNikename.setText(data.getNickname());
                    txtDate.setText(DateUtils.getStringDate(data.getIget_publish_time()));
                    // An empty unit price is treated as "0" before Long.valueOf parses it, and the
                    // parsed value is then passed through getRealMoney for display.
                    String price = BizCommonUtils.getRealMoney(Long.valueOf((StringUtils.isEmpty(data.getIget_unit_price()) ? "0" : data.getIget_unit_price())));
                    priceButton.setText(price + "元/" + data.getIget_unit());
                    txtTitle.setText(data.getIget_title());
                    txtDescription.setText(data.getIget_content());
                    txtDeathline.setText(DateUtils.getStringDate(data.getIget_last_time()));
                    txtLove.setText("喜欢（" + data.getIget_love_count() + "）");

                    // Only love_status 0 counts as not liked; any other value sets tag "1" and the
                    // pressed icon.
                    if (data.getLove_status() == 0) {
                        loveButton.setTag("0");
                        loveButton.setImageResource(R.drawable.ic_market_like);
                    } else {
                        loveButton.setTag("1");
                        loveButton.setImageResource(R.drawable.ic_market_like_press);
                    }

                    // A null or empty list skips initLoveItems and clears any avatars already
                    // drawn.
                    if (data.getIget_love_list() != null && data.getIget_love_list().size() > 0) {
                        initLoveItems(data.getIget_love_list());
                    } else {
                        loveItems.removeAllViews();
                    }

                    // Photos are one string split on "|", so "a.jpg|b.jpg" gives two URLs. When
                    // the field is empty, the carousel keeps whatever the previous load showed.
                    if (!StringUtils.isEmpty(data.getIget_photos())) {
                        String[] imageUrls = data.getIget_photos().split("\\|");
                        initPhotosBanner(imageUrls);
                    }
                }

                // Also reached when data is null, so the refresh still ends.
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                super.onMessage(errorCode, errorMessage);
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });

    }

    /**
     * Left empty; the view is set up to pull only from the start.
     */
    @Override
    protected void pullUpToRefresh() {
    }

    /**
     * Opens the like list for this entry, passing the id under the "ID" key.
     */
    @OnClick(R.id.loves_item)
    public void doLovesItemClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", mMarketNeedItemId);
        gotoActivity(LoveListActivity.class, bundle);
    }

    @OnClick(R.id.love_button)
    public void doLoveButtonClick(View v) {
        // 详情尚未加载完成
        if (mNeedModel == null) {
            return;
        }
        // Only onSuccess is overridden in both branches, so the tag, icon and count change only
        // after the server accepts the action.
        if (v.getTag().equals("0")) {
            MarketApi.loveAction(mNeedModel.getMktid(), "0", new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {

                @Override
                public void onSuccess(KeyEntity data) {
                    loveButton.setTag("1");
                    loveButton.setImageResource(R.drawable.ic_market_like_press);

                    // The current user is inserted at index 0 so their avatar is drawn first; with
                    // the cap of three, the fourth-newest avatar drops out of view.
                    LoveItemModel item = new LoveItemModel();
                    item.setUid(myApp.getLoginUser().getUid() + "");
                    item.setPhoto(myApp.getLoginUser().getPhoto());
                    // Creates the list when the server sent none, so the insert below has a
                    // target.
                    if (mNeedModel.getIget_love_list() == null) mNeedModel.setIget_love_list(new ArrayList<>());
                    mNeedModel.getIget_love_list().add(0, item);
                    mNeedModel.setIget_love_count(mNeedModel.getIget_love_count() + 1);
                    txtLove.setText("喜欢（" + mNeedModel.getIget_love_count() + "）");

                    initLoveItems(mNeedModel.getIget_love_list());
                }
            });
        } else {
            MarketApi.cancelLoveAction(mNeedModel.getMktid(), new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {

                @Override
                public void onSuccess(KeyEntity data) {
                    loveButton.setTag("0");
                    loveButton.setImageResource(R.drawable.ic_market_like);

                    // Keeps the count from going below zero when a cancel arrives at a count of 0.
                    if (mNeedModel.getIget_love_count() != 0) {
                        mNeedModel.setIget_love_count(mNeedModel.getIget_love_count() - 1);
                    }
                    txtLove.setText("喜欢（" + mNeedModel.getIget_love_count() + "）");

                    // Removes every entry whose uid matches the logged-in user, not just the
                    // first, then redraws. A null list is left as is, and the old avatars stay on
                    // screen.
                    if (mNeedModel.getIget_love_list() != null) {
                        Iterator<LoveItemModel> it = mNeedModel.getIget_love_list().iterator();
                        while (it.hasNext()) {
                            LoveItemModel model = it.next();
                            if (model.getUid().equals(myApp.getLoginUser().getUid() + "")) {
                                it.remove();
                            }
                        }
                        initLoveItems(mNeedModel.getIget_love_list());
                    }
                }
            });
        }
    }

    /**
     * 初始化点赞图标
     */
    private void initLoveItems(List<LoveItemModel> loves) {
        // Clears old avatars, then draws up to MAX_SHOW_LOVE_CNT of them in list order, so five
        // likes show three. All avatars share one params object: a 40dp square with 5px margins.
        // Each avatar image is requested at 120 by 120.
        loveItems.removeAllViews();
        int size = DensityUtils.dp2px(this, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(5, 5, 5, 5);

        for (int i = 0; i < loves.size(); i++) {
            if (MAX_SHOW_LOVE_CNT <= i) break;
            final LoveItemModel model = loves.get(i);
            CircleImageView imageView = (CircleImageView) View.inflate(this, R.layout.market_cricle_header_item, null);
            imageView.setLayoutParams(params);
            LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), imageView);
            loveItems.addView(imageView);

            imageView.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    // A logged-in user tapping their own avatar gets no action; a tap on any other
                    // avatar opens that user's profile. A user who is not logged in is sent to
                    // login.
                    if (AppContext.getInstance().isLogin()) {
                        if (!model.getUid().equals(myApp.getLoginUid() + "")) {
                            UIHelper2.showPersonalInformation(MarketNeedDetailsActivity.this, model.getUid());
                        }
                    } else {
                        UIHelper2.showLogin(MarketNeedDetailsActivity.this);
                    }

                }
            });
        }
    }

    @OnClick(R.id.back_button)
    public void doBackButtonClick(View v) {
        finish();
    }

    /**
     * Works only after a load. A logged-in user who is not the poster gets a private chat with the
     * poster, whose user id is passed as both the id and the title. The poster gets a toast
     * instead, and a user who is not logged in is sent to login.
     */
    @OnClick(R.id.apply_button)
    public void doApplyButtonClick(View v) {
        if (mNeedModel != null) {
            if (myApp.isLogin()) {
                if (!mNeedModel.getUserid().equals(String.valueOf(myApp.getLoginUser().getUid()))) {
                    RongIM.getInstance().startPrivateChat(this, mNeedModel.getUserid(), mNeedModel.getUserid());
                } else {
                    toast("本人无法参与应邀");
                }
            } else {
                UIHelper2.showLogin(this);
            }

        }
    }

    /**
     * 注册轮播
     */
    private void registerPhotosBanner() {
        // Adds the carousel fragment into R.id.content. commitAllowingStateLoss lets the commit go
        // through even after the activity's state has been saved.
        cycleViewPager = new CycleViewPager();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content, cycleViewPager);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化轮播图片
     */

    private void initPhotosBanner(String[] imageUrls) {
        mImageUrls = imageUrls;
        // Pager size is read at call time; a view that has not been laid out yet reports 0 for
        // both.
        int width = cycleViewPager.getViewPager().getWidth();
        int height = cycleViewPager.getViewPager().getHeight();

        views = new ArrayList<GifImageView>();
        infos = new ArrayList<ADInfo>();

        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            // Sizing parameters come from the pager size; with width 1080 and height 600 the
            // suffix is "?imageView/1/w/1080/h/600".
            info.setUrl(imageUrls[i] + "?imageView/1/w/" + width + "/h/" + height);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl(), 240, 190));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl(), 240, 190));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl(), 240, 190));

        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);

        // Receives the padded view list but the unpadded infos list.
        cycleViewPager.setData(views, infos, mAdCycleViewListener);

        // 设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(5000);
        // 设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }
}
