/*
 * Shows one market list, chosen by mode, fetched page by page for the app's current city into a
 * pull-to-refresh list. setAgments must be called before the view is created, since the mode picks
 * the cache, the request and the adapter. A pull down reloads from page 1, a pull up appends the
 * page held in mPageIndex, and loading() runs the first time the page becomes visible or when the
 * host calls reloadDatas. Only I_CAN_MODE uses the cache: its list is read back in onCreateView,
 * saved after each refresh, and its first 20 items are saved in onPause.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evsavo.app.adapter.MarketCanItemAdapter;
import com.evsavo.app.adapter.MarketNeedItemsAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.MarketCanItemModel;
import com.evsavo.app.bean.MarketCanListModel;
import com.evsavo.app.bean.MarketNeedItemModel;
import com.evsavo.app.bean.MarketNeedListModel;
import com.evsavo.app.ext.core.base.BaseListViewExtFragment;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 供求指数-供求列表（嵌在MarketIndexsFragment中使用）
 */
@Deprecated
public class MarketListFragment extends BaseListViewExtFragment {

    /**
     * 256 and 272 only tell the two modes apart; any other mode makes both pull callbacks do
     * nothing.
     */
    public final static int I_NEED_MODE = 256;
    public final static int I_CAN_MODE = I_NEED_MODE + 16;

    private MarketNeedItemsAdapter mMarketNeedItemsAdapter;
    private MarketCanItemAdapter mMarketCanItemAdapter;

    private List<MarketNeedItemModel> mMarketNeedItemList = new ArrayList<>();
    private List<MarketCanItemModel> mMarketCanItemList = new ArrayList<>();

    /**
     * One key is shared by the cache read and both cache writes.
     */
    private String mCanCacheKey = "market_can_list";

    /**
     * 当前模式
     */
    private int mCurrentMode = I_NEED_MODE;

    /**
     * 当前页码
     */
    private int mPageIndex = 1;

    /**
     * Must precede onCreateView; the default is I_NEED_MODE.
     */
    public void setAgments(int currentMode) {
        this.mCurrentMode = currentMode;
    }

    /**
     * 是否已经自动加载过
     */
    private boolean mHasAutoLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_list_refresh_fragment, container, false);
        ButterKnife.inject(this, view);

        // Both pull directions are enabled, one for reloading and one for loading more.
        this.initRefreshView(view, PullToRefreshBase.Mode.BOTH);
        // Cached items are shown before any network request returns.
        loadCacheData();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible call loads, so swiping back to this page does not refetch; later
        // reloads go through reloadDatas.
        if (isVisibleToUser) {
            //与用户可见或已经是可见状态，并且是第一次，则自动刷新数据
            if (!mHasAutoLoading) {
                loading();
                mHasAutoLoading = true;
            }
        }
    }

    @Override
    protected void pullDownToRefresh() {
        // A pull down always restarts from page 1.
        switch (mCurrentMode) {
            case I_NEED_MODE:
                queryNeedsList(true);
                break;

            case I_CAN_MODE:
                queryCansList(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void pullUpToRefresh() {
        // A pull up asks for the page after the last one loaded.
        switch (mCurrentMode) {
            case I_NEED_MODE:
                queryNeedsList(false);
                break;

            case I_CAN_MODE:
                queryCansList(false);
                break;
            default:
                break;
        }
    }

    /**
     * 加载缓存
     */
    private void loadCacheData() {
        if (mCurrentMode == I_CAN_MODE) {
            // The handler is made on the thread running onCreateView, so the callback runs on that
            // thread's looper and may touch mListView.
            readFromCache(getActivity(), mCanCacheKey, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // With no cached list the empty list is kept, so the list still gets an
                    // adapter.
                    if (msg.obj != null) {
                        mMarketCanItemList = (ArrayList<MarketCanItemModel>) msg.obj;
                    }
                    mMarketCanItemAdapter = new MarketCanItemAdapter(getActivity(), 0, mMarketCanItemList);
                    mListView.setAdapter(mMarketCanItemAdapter);
                    // false is returned, so the message counts as not handled here.
                    return false;
                }
            }));
        }
    }

    /**
     * 请求‘我要’
     *
     * @param doRefresh 是否从第一页重新加载
     */
    private void queryNeedsList(final boolean doRefresh) {
        // A refresh swaps in a new list, so the adapter is rebuilt below. Load-more reuses the old
        // adapter, which assumes an earlier refresh created it.
        // 20 items are requested per page.
        MarketApi.queryNeedsList(myApp.getCurrentCity(), doRefresh ? 1 : mPageIndex, 20,
                new YxtkAsyncHttpResponseHandler<MarketNeedListModel>(MarketNeedListModel.class) {
                    // Page counting after a refresh: page 1 is requested, mPageIndex is reset to 1
                    // and then raised to 2, so the next pull up asks for page 2 and leaves it at
                    // 3.
                    @Override
                    public void onSuccess(MarketNeedListModel data) {
                        if (doRefresh) {
                            mPageIndex = 1;
                            mMarketNeedItemList = new ArrayList<MarketNeedItemModel>();
                        }
                        //加载更多时候，需要验证数据是否不为空
                        if (data.getList() != null && data.getRows().size() > 0) {
                            mMarketNeedItemList.addAll(data.getList());
                        }
                        if (doRefresh) {
                            mMarketNeedItemsAdapter = new MarketNeedItemsAdapter(getActivity(), 0, mMarketNeedItemList);
                            mListView.setAdapter(mMarketNeedItemsAdapter);
                        } else {
                            mMarketNeedItemsAdapter.notifyDataSetChanged();
                        }
                        //页面页数加1
                        mPageIndex++;
                        // Ends the pull indicator once new rows are shown.
                        mPullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onMessage(int errorNo, String errorMsg) {
                        // Both error paths also end the pull indicator, so it does not stay stuck
                        // after a failed request.
                        super.onMessage(errorNo, errorMsg);
                        mPullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(statusCode, headers, bytes, throwable);
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 请求‘我有’
     *
     * @param doRefresh 是否从第一页重新加载
     */
    private void queryCansList(final boolean doRefresh) {
        // Works the same as queryNeedsList, with the can item types and one more step: caching
        // after each refresh.
        MarketApi.queryCansList(myApp.getCurrentCity(), doRefresh ? 1 : mPageIndex, 20,
                new YxtkAsyncHttpResponseHandler<MarketCanListModel>(MarketCanListModel.class) {
                    @Override
                    public void onSuccess(MarketCanListModel data) {
                        if (doRefresh) {
                            mPageIndex = 1;
                            mMarketCanItemList = new ArrayList<MarketCanItemModel>();
                        }
                        //加载更多时候，需要验证数据是否不为空
                        if (data.getList() != null && data.getRows().size() > 0) {
                            mMarketCanItemList.addAll(data.getList());
                        }

                        if (doRefresh) {
                            mMarketCanItemAdapter = new MarketCanItemAdapter(getActivity(), 0, mMarketCanItemList);
                            mListView.setAdapter(mMarketCanItemAdapter);
                            // After a refresh the list holds only the first page, so this caches
                            // at most the 20 items requested.
                            saveToCache(getActivity(), (ArrayList) mMarketCanItemList, mCanCacheKey);
                        } else {
                            // Load-more appends to the list the current adapter already wraps, so
                            // a notify is enough.
                            mMarketCanItemAdapter.notifyDataSetChanged();
                        }
                        //页面页数加1
                        mPageIndex++;
                        mPullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onMessage(int errorNo, String errorMsg) {
                        super.onMessage(errorNo, errorMsg);
                        mPullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(statusCode, headers, bytes, throwable);
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 当切换城市的时候，重新加载数据
     */
    public void reloadDatas() {
        // Called by the host after a city change; the next request reads the new city from the
        // app.
        loading();
    }

    @Override
    public void onPause() {
        super.onPause();

        //保存缓存
        if (mCurrentMode == I_CAN_MODE) {
            // An empty or null list saves nothing, so the last saved cache stays.
            if (mMarketCanItemList != null && mMarketCanItemList.size() > 0) {
                ArrayList<MarketCanItemModel> tempList = new ArrayList<>();
                //取前20条数据缓存
                int saveSize = 20;
                // The save is capped at 20: with 45 items the first 20 are cached, with 7 all 7
                // are.
                if (saveSize > mMarketCanItemList.size()) {
                    saveSize = mMarketCanItemList.size();
                }
                for (int index = 0; index<saveSize; index++) {
                    tempList.add(mMarketCanItemList.get(index));
                }
                // A copy is saved, not the live list, so later appends do not change what was
                // cached.
                saveToCache(getActivity(), tempList, mCanCacheKey);
            }
        }
    }
}
