/*
 * Shows one tab of market items in a pull-to-refresh list, paging 20 at a time from the apiUrl
 * given in setParams. Cached items for the tab load when the view is created. A pull-down reloads
 * page 1, compares it with the cache to show a brief count of new items, and rewrites the cache,
 * while a pull-up appends the next page. onPause saves up to the first 20 items under the same
 * key. Love-count events tagged with this class's TAG adjust the matching item's count.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.adapter.WorkMarketAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.bean.MarketModel;
import com.evsavo.app.ext.core.base.BaseListViewExtFragment;
import com.evsavo.app.ext.event.UpdateLoveEvent;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class WorkMarketFragment extends BaseListViewExtFragment {

    /**
     * TAG is passed to each WorkMarketAdapter and compared with UpdateLoveEvent.fromClz, so only
     * events carrying it are applied here.
     */
    public static String TAG = WorkMarketFragment.class.getSimpleName();


    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;

    /**
     * This flag guards the first-visibility load so it happens once per fragment instance.
     */
    private boolean mHasAutoLoading = false;
    private WorkMarketAdapter mAdapter;
    private String tabTitle;
    private String apiUrl = "";

    /**
     * The key is completed with the tab title in onViewCreated, giving one cache entry per tab.
     */
    private String mCacheKey = "work_data_list_";
    /**
     * The next page to request is 1-based and is reset to 1 by a pull-down.
     */
    private int mPageIndex = 1;
    private List<MarketItemModel> mModels = new ArrayList<>();


    /**
     * setParams must be called before onViewCreated, since the cache key is built from tabTitle
     * there; otherwise the key ends in "null".
     */
    public void setParams(String tabTitle, String apiUrl) {
        this.apiUrl = apiUrl;
        this.tabTitle = tabTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_list_refresh_fragment, container, false);
        ButterKnife.inject(this, view);

        initRefreshView(view, PullToRefreshBase.Mode.BOTH);
        // Unregistering first keeps a second onCreateView from registering the same subscriber
        // twice.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cache load here also creates the first adapter, which a pull-up relies on when it
        // calls notifyDataSetChanged.
        mCacheKey = "work_data_list_" + tabTitle;
        //获取缓存数据
        loadCacheData();
    }

    /**
     * Fragment延时加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loading() comes from the base class and runs only the first time the tab becomes
        // visible.
        if (isVisibleToUser && !mHasAutoLoading) {
            loading();
            mHasAutoLoading = true;
        }
    }

    @Override
    protected void pullDownToRefresh() {
        queryWorksList(true);
    }

    @Override
    protected void pullUpToRefresh() {
        queryWorksList(false);
    }

    private void queryWorksList(final boolean doRefresh) {
        if (doRefresh) {
            // A refresh starts again from page 1 with an empty list.
            mPageIndex = 1;
            mModels = new ArrayList<>();
        }

        // Each page holds 20 items, matching the 20-item cap used in onPause.
        YXTKApi.queryWorks(apiUrl,  mPageIndex, 20, new YxtkAsyncHttpResponseHandler<MarketModel>(MarketModel.class) {
            @Override
            public void onSuccess(MarketModel marketModel) {
                // The page index advances only when rows came back, so an empty page is requested
                // again on the next pull-up.
                if (marketModel != null && marketModel.getRows() != null && marketModel.getRows().size() > 0) {

                    mModels.addAll(marketModel.getRows());
                    mPageIndex++;

                    if (doRefresh) {
                        // A refresh reads the previous cache before overwriting it inside the
                        // callback, so the comparison sees the old items.
                        readFromCache(getActivity(), mCacheKey, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (msg.obj != null) {
                                    List<MarketItemModel> oldList = (ArrayList<MarketItemModel>) msg.obj;
                                    // Counts fetched items whose objid is absent from the cached
                                    // list, and items with an empty objid always count as new. For
                                    // example, 20 fetched items with 15 matching cached ids give a
                                    // tip of 5.
                                    int newCount = mModels.size();
                                    for (MarketItemModel marketItemModel : mModels) {
                                        for (MarketItemModel oldItemModel : oldList) {
                                            if (!StringUtils.isEmpty(marketItemModel.getObjid()) && marketItemModel.getObjid().equals(oldItemModel.getObjid())) {
                                                newCount--;
                                                break;
                                            }
                                        }
                                    }
                                    if (newCount > 0) {
                                        showNewsCountTip(newCount);
                                    }
                                } else {
                                    // With no cache yet, every fetched item is reported as new.
                                    showNewsCountTip(mModels.size());
                                }
                                //缓存数据
                                saveToCache(getActivity(), (ArrayList<MarketItemModel>) mModels, mCacheKey);
                                return false;
                            }
                        }));
                    }
                }
                // This runs even when the page was empty: a refresh then sets an adapter over the
                // empty list, and a pull-up just redraws.
                if (doRefresh) {
                    mAdapter = new WorkMarketAdapter(getActivity(), mModels, TAG);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                // A failed refresh has already replaced mModels with an empty list, so the cached
                // items are loaded back in its place.
                if (doRefresh) loadCacheData();//加载缓存
            }
            @Override
            public void onFinish() {
                // The pull animation ends on success and failure alike.
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 加载缓存数据
     */
    public void loadCacheData() {
        readFromCache(getActivity(), mCacheKey, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // With no cache, the current mModels is kept and an adapter is still created for
                // it.
                if (msg.obj != null) {
                    mModels = (ArrayList<MarketItemModel>) msg.obj;
                }
                mAdapter = new WorkMarketAdapter(getActivity(), mModels, TAG);
                mListView.setAdapter(mAdapter);
                return false;
            }
        }));
    }

    private void showNewsCountTip(int count) {
        newsCountTip.setText(MessageFormat.format("已为您推荐{0}条新内容", count));
        newsCountTip.setVisibility(View.VISIBLE);

        // The tip hides itself 1000 ms after being shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                newsCountTip.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // At most the first 20 items are cached, so the stored list stays one page long; for
        // example, 45 items store indexes 0 to 19.
        if (mModels != null && mModels.size() > 0) {
            ArrayList<MarketItemModel> tempList = new ArrayList<>();
            // 只缓存20条数据
            int size = (20 > mModels.size()) ? mModels.size() : 20;
            for (int i = 0; i < size; i++) {
                tempList.add(mModels.get(i));
            }
            saveToCache(getActivity(), tempList, mCacheKey);
        }
    }

    public void onEventMainThread(UpdateLoveEvent ule) {
        // Events from other sources are ignored.
        if (ule.fromClz.equals(TAG)) {
            //收藏数量更新
            for (MarketItemModel marketItemModel : mModels) {
                if (marketItemModel.getObjid() != null && marketItemModel.getObjid().equals(ule.objId)) {
                    // ule.loveStatus is added to the first item whose objid matches, and the list
                    // then redraws.
                    marketItemModel.setLovecount(marketItemModel.getLovecount() + ule.loveStatus);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
