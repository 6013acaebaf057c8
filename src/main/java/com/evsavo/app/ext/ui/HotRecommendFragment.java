/*
 * Shows a recommendation page made of a banner carousel, a news grid, a discover grid and a list
 * of discount items, all filled from one HotRecommendModel fetched from the URL passed in the
 * arguments. On view creation it first draws whatever parts are cached on disk, and a remote load
 * runs only once the view is ready and the page is visible to the user. A successful response
 * redraws the page through the same data2View path and writes each non-empty part back to the
 * cache in the background. Two buttons post page-change events carrying the column labels from the
 * latest model, and one button refreshes only the discover grid.
 */
package com.evsavo.app.ext.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.HotRecommendDiscoverAdapter;
import com.evsavo.app.adapter.HotRecommendNewsAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.BannerInfo;
import com.evsavo.app.bean.HotRecommendModel;
import com.evsavo.app.bean.ShopInfoModel;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.core.BaseScrollViewFragment;
import com.evsavo.app.events.SendViewActionEvent;
import com.evsavo.app.ext.event.ChangePagesEvent;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotRecommendFragment extends BaseScrollViewFragment {

    /**
     * Argument keys read in onViewCreated; the fragment must be created with an arguments bundle,
     * or getArguments() returns null there.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_API_URL = "extra_api_url";
    @InjectView(R.id.banner_splash_pager)
    BGABanner mBanner;
    @InjectView(R.id.banner_splash_pager_2)
    BGABanner mBanner2;
    @InjectView(R.id.gdv_news)
    GridView gdvNews;
    @InjectView(R.id.gdv_discover)
    GridView gdvDiscover;
    @InjectView(R.id.preferential_container)
    LinearLayout preferentialContainer;

    private HotRecommendDiscoverAdapter mDiscoverAdapter;
    private HotRecommendNewsAdapter mNewsAdapter;

    private String mTitle = "";
    private String mApiUrl = "";
    /**
     * Column labels from the most recently drawn model, sent by the two "more" buttons; data2View
     * overwrites them with whatever the model holds.
     */
    private String mNewsMore = "";
    private String mPreferentialMore = "";

    /**
     * One cache key per model part, shared by saveToCache and loadDataFromCache; the two label
     * keys store Strings and the other four store ArrayLists, and a read casts back to that same
     * type.
     */
    protected final String mNewsMoreCacheKey = "hot_recommends_news_more";
    protected final String mPreferentialMoreCacheKey = "hot_recommends_preferential_more";
    protected final String mBannersCacheKey = "hot_recommends_banner";
    protected final String mNewsCacheKey = "hot_recommends_news";
    protected final String mDiscoversCacheKey = "hot_recommends_discovers";
    protected final String mPreferentialCacheKey = "hot_recommends_preferential";

    public HotRecommendFragment() {
        super();
    }

    /**
     * The pager can call this before or after the view exists, so visibility is only recorded here
     * and lazyLoad fetches once onViewCreated has also set mIsPrepared; each later switch back to
     * visible starts another fetch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached content is drawn synchronously before mIsPrepared is set, so a fetch started by
        // lazyLoad below always draws over the cached page when its response arrives.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mApiUrl = getArguments().getString(EXTRA_API_URL);
        loadDataFromCache();
        mIsPrepared = true;
        lazyLoad();

    }

    /**
     * Both flags must be true for a fetch: mIsVisible follows the user-visible hint, and
     * mIsPrepared marks that the injected views and arguments are ready.
     */
    private boolean mIsVisible = false;
    private boolean mIsPrepared = false;

    private void lazyLoad() {
        if (mIsVisible && mIsPrepared) {
            loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_recommend;
    }

    /**
     * 初始化广告
     *
     * @param models
     */
    private void initBanners(List<BannerInfo> models) {

        // Builds one clickable ImageView per banner that opens the banner's URL; with more than
        // two items the first banner widget is used, otherwise the second, and the other widget is
        // hidden. Example: three banners go to mBanner, two go to mBanner2. Any exception, such as
        // from a null list, is printed and swallowed.
        try {
            final int count = models.size();
            List<View> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each iteration captures its own model, so each image's listener opens that
                // item's URL.
                final BannerInfo model = models.get(i);
                GlideUtils.loadImageThumbnail(imageView.getContext(), model.getPhoto(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper2.showWebViewExt(mContext, model.getUrl());
                    }
                });
                views.add(imageView);
            }

            if (count > 2) {
                mBanner.setVisibility(View.VISIBLE);
                mBanner2.setVisibility(View.GONE);
                mBanner.setData(views);
            } else {
                mBanner.setVisibility(View.GONE);
                mBanner2.setVisibility(View.VISIBLE);
                mBanner2.setData(views);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 优惠推荐
     *
     * @param models
     */
    private void initPreferentialContainer(List<ShopInfoModel> models) {
        // Old rows are removed first, so drawing from the cache and then from the network does not
        // duplicate items; one row is then inflated per model, in list order.
        preferentialContainer.removeAllViews();
        // Corner radius of 6dp converted to pixels for the screen density, used for the
        // top-rounded thumbnails.
        int radius = DensityUtils.dp2px(mContext, 6);
        for (final ShopInfoModel model : models) {
            View view = View.inflate(mContext, R.layout.list_hot_recommend_preferential_item, null);
            ImageView imgLogo = (ImageView) view.findViewById(R.id.img_photo);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            TextView priceButton = (TextView) view.findViewById(R.id.price_button);
            GlideUtils.loadTopRoundedImageThumbnail(imgLogo.getContext(), model.getPic(), radius, imgLogo);
            txtTitle.setText(model.getTitle());
            priceButton.setText(model.getPrice());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper2.showWebViewExt(mContext, model.getUrl());
                    // Besides opening the item's page, the click posts a view-action event
                    // carrying the item id for any EventBus subscriber.
                    EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
                }
            });
            preferentialContainer.addView(view);
        }


    }

    @Override
    protected void loadData() {

        // Fetches the whole model from mApiUrl; a null result leaves the cached page in place and
        // writes nothing.
        YXTKApi.queryWorks(mApiUrl, new YxtkAsyncHttpResponseHandler<HotRecommendModel>(HotRecommendModel.class) {
            @Override
            public void onSuccess(HotRecommendModel data) {
                if (null != data) {
                    // Passing true draws the network banners here along with the other parts.
                    data2View(data, true);
                    saveToCache(data);
                }
            }
        });

    }

    @OnClick(R.id.change_others_button)
    void changeOthers() {
        // The same URL is queried with hotflag=1, and from that response only the discover list is
        // used; an empty or null list leaves the current grid unchanged.
        RequestParams params = new RequestParams();
        params.add("hotflag", "1");
        YXTKApi.queryWorks(mApiUrl, params, new YxtkAsyncHttpResponseHandler<HotRecommendModel>(HotRecommendModel.class) {
            @Override
            public void onSuccess(HotRecommendModel data) {
                if (data.getCommonhotlist() != null && data.getCommonhotlist().size() > 0) {
                    mDiscoverAdapter = new HotRecommendDiscoverAdapter(mContext, data.getCommonhotlist());
                    gdvDiscover.setAdapter(mDiscoverAdapter);
                }
            }
        });
    }


    private void saveToCache(final HotRecommendModel model) {

        // The writes run on an AsyncTask so serialization stays off the main thread; each part is
        // saved only when non-empty, so a missing part keeps the earlier cached copy for the next
        // launch.
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                if (!StringUtils.isEmpty(model.getNewscolumnlabels()))
                    CacheManager.saveObject(mContext, model.getNewscolumnlabels(), mNewsMoreCacheKey);
                if (!StringUtils.isEmpty(model.getShopcolumnlabels()))
                    CacheManager.saveObject(mContext, model.getShopcolumnlabels(), mPreferentialMoreCacheKey);
                if (null != model.getBanner() && model.getBanner().size() > 0)
                    CacheManager.saveObject(mContext, (ArrayList<BannerInfo>) model.getBanner(), mBannersCacheKey);
                if (null != model.getCommonhotnewslist() && model.getCommonhotnewslist().size() > 0)
                    CacheManager.saveObject(mContext, (ArrayList) model.getCommonhotnewslist(), mNewsCacheKey);
                if (null != model.getCommonhotlist() && model.getCommonhotlist().size() > 0)
                    CacheManager.saveObject(mContext, (ArrayList) model.getCommonhotlist(), mDiscoversCacheKey);
                if (null != model.getCommonhotshopping() && model.getCommonhotshopping().size() > 0)
                    CacheManager.saveObject(mContext, (ArrayList<ShopInfoModel>) model.getCommonhotshopping(), mPreferentialCacheKey);
                return null;
            }
        }.execute();

    }

    private void loadDataFromCache() {

        // Assembles a model from whichever parts are cached; a missing key or a null read leaves
        // that part unset, and data2View then skips that list.
        HotRecommendModel model = new HotRecommendModel();
        if (CacheManager.isExistDataCache(mContext, mNewsMoreCacheKey)) {
            Serializable serializable = CacheManager.readObject(mContext, mNewsMoreCacheKey);
            if (null != serializable) {
                model.setNewscolumnlabels((String) serializable);
            }
        }
        if (CacheManager.isExistDataCache(mContext, mPreferentialMoreCacheKey)) {
            Serializable serializable = CacheManager.readObject(mContext, mPreferentialMoreCacheKey);
            if (null != serializable) {
                model.setShopcolumnlabels((String) serializable);
            }
        }
        if (CacheManager.isExistDataCache(mContext, mBannersCacheKey)) {
            Serializable serializable = CacheManager.readObject(mContext, mBannersCacheKey);
            if (null != serializable) {
                model.setBanner((ArrayList<BannerInfo>) serializable);
            }
        }
        if (CacheManager.isExistDataCache(mContext, mNewsCacheKey)) {
            Serializable serializable = CacheManager.readObject(mContext, mNewsCacheKey);
            if (null != serializable) {
                model.setCommonhotnewslist((ArrayList) serializable);
            }
        }
        if (CacheManager.isExistDataCache(mContext, mDiscoversCacheKey)) {
            Serializable serializable = CacheManager.readObject(mContext, mDiscoversCacheKey);
            if (null != serializable) {
                model.setCommonhotlist((ArrayList) serializable);
            }
        }

        if (CacheManager.isExistDataCache(mContext, mPreferentialCacheKey)) {
            Serializable serializable = CacheManager.readObject(mContext, mPreferentialCacheKey);
            if (null != serializable) {
                model.setCommonhotshopping((ArrayList<ShopInfoModel>) serializable);
            }
        }

        data2View(model, true);

    }

    private void data2View(final HotRecommendModel data, boolean isCache) {
        // The labels are replaced even when the new model lacks them, so the more buttons always
        // send the latest model's values.
        mNewsMore = data.getNewscolumnlabels();
        mPreferentialMore = data.getShopcolumnlabels();

        // Both callers pass true, so cached and network banners are drawn.
        if (isCache) {
            if (null != data.getBanner() && data.getBanner().size() > 0)
                initBanners(data.getBanner());
        }

        if (null != data.getCommonhotnewslist() && data.getCommonhotnewslist().size() > 0) {
            // Adapters are built with the application context and recreated on each draw; a null
            // or empty list keeps the grid's current adapter.
            mNewsAdapter = new HotRecommendNewsAdapter(AppContext.getInstance().getApplicationContext(), data.getCommonhotnewslist());
            gdvNews.setAdapter(mNewsAdapter);
        }

        if (null != data.getCommonhotlist() && data.getCommonhotlist().size() > 0) {
            mDiscoverAdapter = new HotRecommendDiscoverAdapter(AppContext.getInstance().getApplicationContext(), data.getCommonhotlist());
            gdvDiscover.setAdapter(mDiscoverAdapter);
        }

        if (null != data.getCommonhotshopping() && data.getCommonhotshopping().size() > 0) {

            initPreferentialContainer(data.getCommonhotshopping());
        }

    }

    @OnClick(R.id.news_more_button)
    void newsMore() {
        // Sends the news label last set by data2View to whichever subscriber switches pages.
        EventBus.getDefault().post(new ChangePagesEvent(mNewsMore));
    }

    @OnClick(R.id.preferential_more_button)
    void preferentialMore() {
        EventBus.getDefault().post(new ChangePagesEvent(mPreferentialMore));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's shared in-memory image cache when the fragment is destroyed, releasing
        // banner and thumbnail bitmaps held in memory.
        Glide.get(mContext).clearMemory();
    }
}
