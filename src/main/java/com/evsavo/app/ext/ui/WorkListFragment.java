/*
 * Shows one tab of works as a paged list, requesting 20 rows at a time from the tab's URL and
 * keeping a cache entry per tab title. When the view is created it fills the list from cache, then
 * fetches page 1 only once the tab is both visible and prepared; later pages come through
 * loadDataMore. A refresh compares the fresh rows with the cached copy to flash a count of new
 * items, then overwrites the cache, and pausing saves the first 20 rows again. Like and comment
 * events addressed to this tab patch the matching row in place.
 */
package com.evsavo.app.ext.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.WorksAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.bean.MarketModel;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.CommentEvent;
import com.evsavo.app.ext.event.LikeEvent;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * "作品" 作品列表页面
 */
public class WorkListFragment extends BaseListLoadMoreFragment {
    /**
     * Combined with the tab title to form the name that like and comment events must carry, e.g.
     * WorkListFragment_Hot for a tab titled Hot.
     */
    protected static final String TAG = WorkListFragment.class.getSimpleName();

    private WorksAdapter mWorksAdapter;

    /**
     * Next page to request; reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int mPageIndex = 1;//页码

    /**
     * Rows shown so far; replaced by a fresh list on refresh and by whatever list the cache read
     * returns.
     */
    private ArrayList<MarketItemModel> mMarketItemList = new ArrayList<MarketItemModel>();

    /**
     * Only a prefix here; onViewCreated appends the tab title, so setParams must run before the
     * view is created.
     */
    private String mCacheKey = "work_data_list_";

    private String apiUrl = "";

    /**
     * Handed to the adapter; stays -1 until setParams supplies a column type.
     */
    private int mColumnType = - 1;

    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;

    private String tabTitle;

    /**
     * Together with mIsPrepared this gates lazyLoad: visibility comes from setUserVisibleHint,
     * readiness from onViewCreated, and whichever arrives second triggers the fetch.
     */
    private boolean mIsVisible = false;

    private boolean mIsPrepared = false;

    /**
     * 设置参数
     *
     * @param title      Tab的标题名
     * @param url        获取Tab数据的Url
     * @param columnType 栏目类型
     */
    public void setParams(String title, String url, int columnType) {
        apiUrl = url;
        tabTitle = title;
        mColumnType = columnType;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the tab becomes visible the lazy load is retried, so returning to the tab
        // refetches page 1 once the view exists.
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
        //注册eventBus
        if (! EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check avoids a second registration when the view is recreated while
            // the fragment, which stays registered until onDestroy, is still alive.
            EventBus.getDefault().register(this);
        }
        // Each tab gets its own cache entry, e.g. work_data_list_Hot for a tab titled Hot.
        mCacheKey = "work_data_list_" + tabTitle;
        //初始化 缓存数据
        loadCacheData();
        // Readiness is marked only after the cache read has been started, so the network refresh
        // is requested after it.
        mIsPrepared = true;
        lazyLoad();
    }

    /**
     * 懒加载，只有在切换到当前页面时候才进行数据获取
     */
    private void lazyLoad() {
        if (mIsVisible && mIsPrepared) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        queryWorksList(true);
    }

    @Override
    public void loadDataMore() {
        queryWorksList(false);
    }

    /**
     * 初始化 缓存数据
     */
    public void loadCacheData() {
        // The handler receives the cached list in msg.obj; when nothing is cached the current list
        // is kept and still wrapped in a new adapter, so the list view always ends up with an
        // adapter.
        readFromCacheAsync(getActivity(), mCacheKey, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.obj != null) {
                    mMarketItemList = (ArrayList<MarketItemModel>) msg.obj;
                }

                mWorksAdapter = new WorksAdapter(AppContext.getInstance().getApplicationContext(), mMarketItemList, mColumnType, tabTitle);
                mListView.setAdapter(mWorksAdapter);

                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        }));
    }

    /**
     * 查询 作品
     *
     * @param doRefresh 是否需要刷新
     */
    private void queryWorksList(final boolean doRefresh) {
        //是否 刷新
        if (doRefresh) {
            //重置 页码
            mPageIndex = 1;
            // Starting from an empty list means a refresh never mixes older pages with page 1.
            mMarketItemList = new ArrayList<MarketItemModel>();
        }
        // Requests page mPageIndex with 20 rows; the callbacks capture doRefresh to choose between
        // rebuilding and appending.
        YXTKApi.queryWorks(apiUrl, mPageIndex, 20, new YxtkAsyncHttpResponseHandler<MarketModel>(MarketModel.class) {
            @Override
            public void onSuccess(MarketModel marketModel) {
                //判断 作品列表 是否为空
                if (marketModel != null && marketModel.getRows() != null && marketModel.getRows().size() > 0) {
                    // Only a non-empty page is appended and moves the page index forward.
                    mMarketItemList.addAll(marketModel.getRows());
                    //累加页码
                    mPageIndex += 1;
                    //是否 刷新
                    if (doRefresh) {
                        //显示新增的记录
                        showNewRecordsCnt();
                    }
                }
                //是否 刷新
                if (doRefresh) {
                    // A refresh installs a new adapter over the new list; load-more only notifies
                    // the existing adapter, which must already exist from the cache read or an
                    // earlier refresh.
                    mWorksAdapter = new WorksAdapter(getActivity(), mMarketItemList, mColumnType, tabTitle);
                    mListView.setAdapter(mWorksAdapter);
                } else {
                    mWorksAdapter.notifyDataSetChanged();
                }
                //加载结束
                if (marketModel == null || mMarketItemList.size() >= marketModel.getCount() || marketModel.getRows() == null || marketModel.getRows().isEmpty()) {
                    // Loading ends when the response is missing or empty, or the rows held reach
                    // the server count: with count 45 and pages of 20, totals of 20 and 40 keep it
                    // open and 45 ends it.
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);

                //显示上一次加载结果
                if (doRefresh) {
                    // A failed refresh falls back to the cached list instead of leaving the list
                    // empty.
                    loadCacheData();
                } else {
                    // A failed page keeps the rows already shown and sets the retry prompt on the
                    // footer.
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int code, String msg) {
                // Only load-more reports an error here; a refresh leaves the list as it was.
                super.onMessage(code, msg);
                //加载更多失败
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_list_fragment;
    }

    /**
     * 显示 新增的消息数
     */
    private void showNewRecordsCnt() {
        // The copy lets the background thread compare and save a stable list while the main thread
        // may append further pages.
        final ArrayList<MarketItemModel> snapshot = new ArrayList<MarketItemModel>(mMarketItemList);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                int newCnt = snapshot.size();
                // Counts fetched rows whose objid is not in the previous cache; rows with an empty
                // objid always count as new. E.g. 20 fetched with 15 already cached gives 5. The
                // cache is read before the snapshot overwrites it, otherwise every row would match
                // itself.
                if (CacheManager.isExistDataCache(mContext, mCacheKey)) {
                    List<MarketItemModel> existList = (ArrayList<MarketItemModel>) CacheManager.readObject(mContext, mCacheKey);
                    if (existList != null && existList.size() > 0) {
                        for (MarketItemModel marketItemModel : snapshot) {
                            for (MarketItemModel itemModel : existList) {
                                if (! StringUtils.isEmpty(marketItemModel.getObjid()) && marketItemModel.getObjid().equals(itemModel.getObjid())) {
                                    newCnt--;
                                    break;
                                }
                            }
                        }
                    }
                }

                //缓存 列表数据
                saveToCache(getActivity(), snapshot, mCacheKey);

                return newCnt;
            }

            @Override
            protected void onPostExecute(Integer cnt) {
                // The tip appears only for a positive count and is hidden again after 1000 ms.
                if (cnt > 0) {
                    newsCountTip.setText(MessageFormat.format("已为您推荐{0}条新内容", cnt));
                    newsCountTip.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newsCountTip.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels Glide image loads tied to the list view when the fragment pauses.
        Glide.clear(mListView);
        final ArrayList<MarketItemModel> snapshot = new ArrayList<MarketItemModel>(mMarketItemList);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                // Keeps at most the first 20 rows, e.g. 45 rows save 20 and 7 rows save 7; an
                // empty list saves nothing and leaves the earlier cache in place.
                if (snapshot.size() > 0) {
                    ArrayList<MarketItemModel> reserves = new ArrayList<MarketItemModel>();
                    int cnt = 20;
                    cnt = cnt > snapshot.size() ? snapshot.size() : cnt;
                    for (int i = 0; i < cnt; i++) {
                        reserves.add(snapshot.get(i));
                    }
                    CacheManager.saveObject(mContext, reserves, mCacheKey);
                }

                return null;
            }
        }.execute();
    }

    /**
     * 点赞
     *
     * @param event
     */
    public void onEventMainThread(LikeEvent event) {
        // Events for other fragments or tabs are ignored; the name must equal TAG, an underscore
        // and this tab's title.
        if (! event.clzName.equals(TAG + "_" + tabTitle)) {
            return;
        }

        // Only the first row with a matching non-empty objid is updated, then the list is redrawn
        // and the search stops; an adapter must already be set.
        for (int i = 0; i < mWorksAdapter.getCount(); i++) {
            MarketItemModel itemModel = mWorksAdapter.getItem(i);
            if (! StringUtils.isEmpty(itemModel.getObjid()) && itemModel.getObjid().equals(event.workdId)) {
                //更新 数据
                if (event.flag) {
                    // A true flag marks the work as liked (1) and false as not liked (0); the like
                    // count is taken from the event as is.
                    itemModel.setLovestatus(1);
                } else {
                    itemModel.setLovestatus(0);
                }
                itemModel.setLovecount(event.likeSun);
                mWorksAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 评论
     *
     * @param event
     */
    public void onEventMainThread(CommentEvent event) {
        // Same tab filter as for likes; only the comment count of the first matching row changes.
        if (! event.clzName.equals(TAG + "_" + tabTitle)) {
            return;
        }

        for (int i = 0; i < mWorksAdapter.getCount(); i++) {
            MarketItemModel itemModel = mWorksAdapter.getItem(i);
            if (! StringUtils.isEmpty(itemModel.getObjid()) && itemModel.getObjid().equals(event.workdId)) {
                //更新 数据
                itemModel.setCommentcount(event.commentsCnt);
                mWorksAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so events stop reaching the fragment; the matching
        // registration is in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Clears Glide's in-memory image cache once the fragment is torn down.
        Glide.get(mContext).clearMemory();
    }
}
