/*
 * Builds the home page: a list header holding a banner holder and a column holder, followed by a
 * paged list of recommended works. onCreateView binds views, registers with EventBus, sets up the
 * title bar, header, holders and list, then loadData fires three independent requests. Each
 * non-empty response replaces its data, renders it and saves it with CacheManager. An empty
 * response falls back to readFromCache, which reads on a background thread and posts the result to
 * a main-thread Handler that renders it. Reaching the last row requests the next works page, and a
 * device registration event exchanges keys with the server and stores them in AppContext.
 */
package com.evsavo.app.ext.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.BannerInfo;
import com.evsavo.app.bean.BannerInfoList;
import com.evsavo.app.bean.ColumnInfo;
import com.evsavo.app.bean.ColumnInfoList;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.RecommendInfo;
import com.evsavo.app.bean.RecommendInfoList;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.core.BaseListViewFragment;
import com.evsavo.app.ext.event.RegisterDeviceIdEvent;
import com.evsavo.app.holder.BannerPicsHolder;
import com.evsavo.app.holder.ColumnsHolder;
import com.evsavo.app.holder.adapter.RecommendWorksAdapter;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表
 */
public class NewMainPageFragment extends BaseListViewFragment {

    protected static final String TAG = NewMainPageFragment.class.getSimpleName();
    /**
     * Each cache key is used for both saving and reading one list; the columns list uses a literal
     * key repeated in its save and read calls.
     */
    final protected String mBannersCacheKey = "hot_recommends_banner";
    final protected String mRecommendWorksCacheKey = "hot_recommends_works";
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imgRight2)
    ImageView imgRight2;
    @InjectView(R.id.titleBar)
    RelativeLayout titleBar;
    private ColumnsHolder columnsHolder;
    private BannerPicsHolder bannerPicsHolder;

    FrameLayout mColumnsContent;
    FrameLayout mBannerContent;
    private LinearLayout mHeaderContent;
    private RecommendWorksAdapter mWorkAdapter;

    private ArrayList<ColumnInfo> mColumnInfos = new ArrayList<>();
    private ArrayList<RecommendInfo> mRecommendInfos = new ArrayList<>();
    private ArrayList<BannerInfo> mBannerInfos = new ArrayList<>();
    private int mPageIndex = 1;
    /**
     * First visible row recorded when a load-more starts, restored after the new page is appended
     * so the list does not jump.
     */
    private int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.new_fragment_main_page, container, false);

        ButterKnife.inject(this, view);
        //init event bus
        EventBus.getDefault().register(this);

        tvTitle.setText("首页");
        imgRight2.setImageResource(R.drawable.icon_search_address);
        imgRight2.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                UIHelper2.showSearchRecommend(getActivity(), "", TAG, "");
            }
        });

        imgRight2.setVisibility(View.VISIBLE);

        // 双击标题栏回到顶部
        titleBar.setOnClickListener(new View.OnClickListener() {
            // These times live in the anonymous listener, so they persist between clicks. Clicks
            // at 1000 ms and 1400 ms are 400 ms apart (at most 500), so the list jumps to the top;
            // a further click at 2000 ms is 600 ms later and does nothing.
            long lastTime = 0L;
            long currentTime = 0L;

            @Override
            public void onClick(View v) {
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                } else {
                    currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime <= 500) {
                        mListView.setSelection(0);
                    }
                    // lastTime moves forward on every later click, so each pair of consecutive
                    // clicks is measured on its own.
                    lastTime = currentTime;
                }
            }
        });

        // Order matters: initHeader creates mBannerContent and mColumnsContent, which initHolder
        // fills, and the header is added before initListView sets the adapter.
        initHeader();

        initHolder();

        initListView();

        loadData();

        return view;
    }

    private void loadWorksDataFromLocal() {
        // The Handler is created on the calling thread, here the main thread, so handleMessage
        // runs there even though readFromCache sends from a background thread; message.obj is cast
        // unchecked to the list type.
        readFromCache(getActivity(), mRecommendWorksCacheKey, new Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.obj != null) {
                    mRecommendInfos = (ArrayList<RecommendInfo>) message.obj;
                    if (mRecommendInfos.size() > 0) initWorksView();
                }
                // Returning false lets the Handler's own handleMessage run as well; a Handler
                // built only from a callback does nothing more there.
                return false;
            }
        }));
    }

    private void loadBannerDataFromLocal() {
        readFromCache(getActivity(), mBannersCacheKey, new Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                if (message.obj != null) {
                    mBannerInfos = (ArrayList<BannerInfo>) message.obj;
                    if (mBannerInfos.size() > 0) initBannerView();
                }

                return false;
            }
        }));
    }

    private void loadColumnsDataFromLocal() {
        readFromCache(getActivity(), "CACHE_KEY_USER_CHANNEL_LIST", new Handler(new android.os.Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                if (message.obj != null) {
                    mColumnInfos = (ArrayList<ColumnInfo>) message.obj;
                    if (mColumnInfos.size() > 0) initColumnView();
                }

                return false;
            }
        }));
    }

    private void initListView() {
        // The adapter starts with no data; rows arrive later through notifyDataSetChanged(list).
        mWorkAdapter = new RecommendWorksAdapter(null);
        mListView.setAdapter(mWorkAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Load-more fires when scrolling stops with the final position visible; getCount
                // includes header rows, so the check uses list positions, not data indexes.
                if (i == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                    loadDataMore();
                    currentPosition = mListView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {


            }
        });
    }

    private void initHeader() {
        mHeaderContent = (LinearLayout) View.inflate(getContext(),
                R.layout.item_header_holder, null);
        mColumnsContent = (FrameLayout) mHeaderContent
                .findViewById(R.id.columns_content);
        mBannerContent = (FrameLayout) mHeaderContent
                .findViewById(R.id.banners_content);

        mListView.addHeaderView(mHeaderContent);
    }

    /**
     * The screen width in pixels is passed to ColumnsHolder together with the list and the
     * pull-to-refresh frame.
     */
    private void initHolder() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        // 初始化holder
        bannerPicsHolder = new BannerPicsHolder();
        columnsHolder = new ColumnsHolder(screenWidth, mListView, mPtrFrame);

        mBannerContent.addView(bannerPicsHolder.getRootView());
        mColumnsContent.addView(columnsHolder.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_main_page;
    }

    @Override
    public void loadData() {
        // The three requests run independently, and their responses may arrive in any order.
        loadBannerDataOnLine();
        loadColumnsDataOnLine();
        loadWorksDataOnLine();
    }

    public void loadDataMore() {
        loadMoreWorksDataOnLine();
    }

    private void loadMoreWorksDataOnLine() {
        // The index advances only when the requested page arrives and is appended; a page that
        // no longer follows the current index is ignored.
        final int page = mPageIndex + 1;
        UserApi.recommendSearchList(null, page, 20, new YxtkAsyncHttpResponseHandler<RecommendInfoList>(RecommendInfoList.class) {
            @Override
            public void onSuccess(RecommendInfoList data) {
                if (page != mPageIndex + 1) return;
                // An empty page sets the footer holder to 2, the state the source comment marks as
                // no more data; a full page sets it to 0 and appends the rows.
                if (data == null || data.getRows() == null || data.getRows().size() <= 0) {
                    //没有更多了
                    mWorkAdapter.getLoadMoreHolder().setData(2);
                } else {
                    mPageIndex = page;
                    mRecommendInfos.addAll(data.getRows());
                    mWorkAdapter.getLoadMoreHolder().setData(0);
                    mWorkAdapter.notifyDataSetChanged(mRecommendInfos);

                    mListView.setSelection(currentPosition);
                }
            }
        });
    }


    private void loadWorksDataOnLine() {
        // The index resets to 1 before the request is sent, whether or not it succeeds. A
        // non-empty reply replaces the list in place; anything else falls back to the cached copy.
        mPageIndex = 1;
        UserApi.recommendSearchList(null, mPageIndex, 20, new YxtkAsyncHttpResponseHandler<RecommendInfoList>(RecommendInfoList.class) {
            @Override
            public void onSuccess(RecommendInfoList data) {
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                    mRecommendInfos.clear();
                    mRecommendInfos.addAll(data.getRows());

                    initWorksView();

                    saveToCache(getActivity(), mRecommendInfos, mRecommendWorksCacheKey);
                } else {
                    loadWorksDataFromLocal();
                }
            }
        });
    }

    private void initWorksView() {

        mWorkAdapter.notifyDataSetChanged(mRecommendInfos);
    }


    private void loadBannerDataOnLine() {
        UserApi.bannerList(new YxtkAsyncHttpResponseHandler<BannerInfoList>(BannerInfoList.class) {
            @Override
            public void onSuccess(BannerInfoList data) {
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {

                    // The returned rows list is kept as is through an ArrayList cast, then shown
                    // and cached.
                    mBannerInfos = (ArrayList<BannerInfo>) data.getRows();

                    initBannerView();

                    saveToCache(getActivity(), mBannerInfos, mBannersCacheKey);
                } else {
                    //没加载到广告页！就去本地缓存拿广告资源
                    loadBannerDataFromLocal();
                }
            }
        });
    }

    private void initBannerView() {
        // A new holder replaces the content each time, discarding the one installed by initHolder
        // or by an earlier call.
        bannerPicsHolder = new BannerPicsHolder();
        mBannerContent.removeAllViews();
        mBannerContent.addView(bannerPicsHolder.getRootView());
        bannerPicsHolder.setData(mBannerInfos);
    }

    public void loadColumnsDataOnLine() {
        UserApi.cloumnInfolist(new YxtkAsyncHttpResponseHandler<ColumnInfoList>(ColumnInfoList.class) {
            @Override
            public void onSuccess(ColumnInfoList data) {
                List<ColumnInfo> userColumnInfoList = new ArrayList<>();
                // Rows are copied into a new list, which is cached and becomes mColumnInfos.
                if (data.getRows() != null && data.getRows().size() > 0) {
                    userColumnInfoList.addAll(data.getRows());
                    //进行缓存保存
                    saveToCache(getActivity(), (ArrayList<ColumnInfo>) userColumnInfoList, "CACHE_KEY_USER_CHANNEL_LIST");
                    mColumnInfos = (ArrayList<ColumnInfo>) userColumnInfoList;
                    initColumnView();
                } else {
                    loadColumnsDataFromLocal();
                }
            }
        });
    }

    private void initColumnView() {
        // The holder is only given a non-empty list, so an empty or missing result leaves the
        // previous columns shown.
        if (mColumnInfos != null && mColumnInfos.size() > 0) {
            columnsHolder.setData(mColumnInfos);
        }
    }


    /**
     * 设备注册事件
     *
     * @param event 事件对象
     */
    public void onEventMainThread(RegisterDeviceIdEvent event) {
        // 接收设备注册事件的消息
        String encodeString = AppContext.getInstance().getDeviceStr();
        // Encodes the device string with a constant key and registers it; on success the returned
        // aeskey is decoded with the same constant, and both the key and device id are stored in
        // AppContext.
        String regKey = AesUtils.aesEncodeMd5("AES_KEY_PLACEHOLDER", encodeString);
        YXTKApi.deviceReg(regKey, new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
            @Override
            public void onSuccess(KeyEntity entity) {
                super.onSuccess(entity);
                String aeskey = AesUtils.aesDecode("AES_KEY_PLACEHOLDER", entity.getAeskey());
                AppContext.getInstance().setAesKey(aeskey);
                AppContext.getInstance().setProperty("KEY_DEVICE_ID", entity.getDeviceid());
            }
        });

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Checks whether the key exists, reads the object in the background and always sends one
     * message, with obj null when nothing is cached; the AsyncTask result is unused, so data
     * reaches the caller only through the Handler.
     */
    public void readFromCache(final Context context, final String cacheKey, final Handler handler) {
        new AsyncTask<String, Boolean, Serializable>() {

            @Override
            protected Serializable doInBackground(String... strings) {
                Message message = new Message();

                if (CacheManager.isExistDataCache(context, cacheKey)) message.obj = CacheManager.readObject(context, cacheKey);
                else message.obj = null;

                handler.sendMessage(message);
                return null;
            }
        }.execute();
    }


}
