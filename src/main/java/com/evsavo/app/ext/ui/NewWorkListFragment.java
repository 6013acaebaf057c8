/*
 * Shows one tab of paged market items loaded from apiUrl, 20 per page, with a cached copy shown
 * first. onViewCreated reads the arguments, takes over the host activity's title bar, fills the
 * list from cache and then requests page 1. queryWorksList either replaces the list and rebuilds
 * the adapter (refresh) or appends and notifies it (load more). On a refresh, the items that were
 * not in the cache are counted and shown for a second, and the cache is rewritten. onPause saves
 * up to 20 items under a per-tab key, and EventBus events update like and comment counts in place.
 */
package com.evsavo.app.ext.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.NewWorksAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.bean.MarketModel;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.CommentEvent;
import com.evsavo.app.ext.event.LikeEvent;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章频道列表ui
 */
public class NewWorkListFragment extends BaseListLoadMoreFragment {
    protected static final String TAG = NewWorkListFragment.class.getSimpleName();
    /**
     * Next page to request, starting at 1; refresh resets it, and it advances only when a page
     * returns rows.
     */
    private int mPageIndex = 1;
    /**
     * Backing list of the adapter; a refresh swaps in a new list, which is why the adapter is
     * rebuilt in that case.
     */
    private ArrayList<MarketItemModel> mMarketItemList = new ArrayList<MarketItemModel>();

    private NewWorksAdapter mWorksAdapter;

    /**
     * Prefix only until onViewCreated appends tabTitle, so each tab keeps its own cache entry.
     */
    private String mCacheKey = "work_data_list_";
    private String apiUrl = "";
    private int mColumnType =-1;
    private String tabTitle;
    /**
     * lazyLoad needs both flags: visible to the user and view already set up.
     */
    private boolean mIsVisible = false;
    private boolean mIsPrepared = false;
    public static final String API_URL = "api_url";
    public static final String TAB_TITLE = "tab_title";
    public static final String COLUMN_TYPE = "column_type";

    TextView tvTitle;

    ImageView imgRight2;
    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;
    RelativeLayout titleBar;


    /**
     * Values set here are overwritten in onViewCreated, which always reads them again from the
     * arguments.
     */
    public void setParams(String tabTitle, String apiUrl, int columnType) {
        this.apiUrl = apiUrl;
        this.tabTitle = tabTitle;
        this.mColumnType = columnType;
    }

    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every time the fragment becomes visible it refreshes, but only once the view is
		// prepared; a hint that arrives earlier is just recorded.
		if(this.getUserVisibleHint()){
            mIsVisible = true;
            lazyLoad();
		}else{
            mIsVisible = false;
		}

	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second registration if the view is recreated; unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        apiUrl = getArguments().getString(API_URL);
        tabTitle = getArguments().getString(TAB_TITLE);
        // COLUMN_TYPE is stored as a string; parseInt throws if it is missing or not numeric.
        mColumnType =Integer.parseInt(getArguments().getString(COLUMN_TYPE));

        // These views belong to the host activity, not this fragment's layout, so this fragment
        // overwrites their title, icon and listeners.
        tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(tabTitle);

        imgRight2 = (ImageView) getActivity().findViewById(R.id.imgRight2);
        imgRight2.setImageResource(R.drawable.icon_search_address);
        imgRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!EventUtils.isFastDoubleClick()){
                    UIHelper2.showSearchVideo(NewWorkListFragment.this.getActivity(), apiUrl, NewWorkListFragment.this.getClass().getSimpleName(), tabTitle);
                }
            }
        });
        imgRight2.setVisibility(View.VISIBLE);

        titleBar = (RelativeLayout) getActivity().findViewById(R.id.titleBar);

        // double tap on the title bar scrolls the list back to the top
        titleBar.setOnClickListener(new View.OnClickListener() {
            long lastTime = 0;
            long currentTime =0;
            @Override
            public void onClick(View view) {
                // The first click only records the time. Example: clicks at 1000 ms and 1400 ms
                // differ by 400 ≤ 500, so the list jumps to the top; a third click at 2000 ms
                // differs by 600 from the updated lastTime, so it does not.
                if(lastTime==0){
                    lastTime = System.currentTimeMillis();
                }else{
                    currentTime = System.currentTimeMillis();
                    if(currentTime-lastTime <=500){
                        mListView.setSelection(0);
                    }
                    lastTime = currentTime;
                }
            }
        });

        mCacheKey = "work_data_list_" + tabTitle;

        // The cached list is shown before the network refresh below, so the screen is not empty
        // while page 1 loads.
        loadCacheData();

        // Set before the first load so that later visibility changes can trigger refreshes.
        mIsPrepared = true;
        loadData();
    }

    private void lazyLoad(){
        if(!mIsVisible||!mIsPrepared){
            return;
        }

        loadData();
    }



    @Override
    public void loadData() {
        queryWorksList(true);
    }

    @Override
    public void loadDataMore() {
        queryWorksList(false);
    }


    public void loadCacheData() {

        readFromCacheAsync(getActivity(), mCacheKey, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                ArrayList<MarketItemModel> list;
                // Without a cached list, mMarketItemList stays as it was; the adapter is rebuilt
                // either way.
                if (msg != null && msg.obj != null) {
                    list = (ArrayList<MarketItemModel>) msg.obj;
                    mMarketItemList = list;
                }

                mWorksAdapter = new NewWorksAdapter(
                        AppContext.getInstance().getApplicationContext(), mMarketItemList, mColumnType, tabTitle);
                mListView.setAdapter(mWorksAdapter);
                return false;
            }
        }));
    }

    private void queryWorksList(final boolean doRefresh) {

        // A refresh starts over at page 1 with a new list; the adapter keeps the old list until
        // onSuccess installs a new one.
        if (doRefresh) {
            this.mPageIndex = 1;
            this.mMarketItemList = new ArrayList<>();
        }

        YXTKApi.queryWorks(apiUrl, mPageIndex, 20, new YxtkAsyncHttpResponseHandler<MarketModel>(MarketModel.class) {
            @Override
            public void onSuccess(MarketModel data) {
                // Only a non-empty page changes the list or the page index, so an empty page is
                // requested again next time.
                if (data != null && data.getRows()!=null && data.getRows().size()>0) {
                    if (doRefresh) {
                        if (mMarketItemList.size() > 0) {
                            mMarketItemList.clear();
                        }
                        mMarketItemList.addAll(data.getRows());

                        // Runs after the list holds the new page, so the snapshot compared against
                        // the cache is complete.
                        showNewRecordsCnt();
                    } else {
                        mMarketItemList.addAll(data.getRows());
                    }
                    mPageIndex++;
                }

                // A refresh always installs a new adapter, even for an empty result; load more
                // only notifies the existing one, which loadCacheData or an earlier refresh
                // created.
                if(doRefresh){
                    mWorksAdapter = new NewWorksAdapter(getActivity(), mMarketItemList, mColumnType, tabTitle);
                    mListView.setAdapter(mWorksAdapter);
                }else{
                    mWorksAdapter.notifyDataSetChanged();
                }

                // Loading stops once the list size reaches the server total, or a page comes
                // back empty. With a total of 45, the third page brings the list to 45 and
                // loadMoreFinish gets false.
                if (data == null || mMarketItemList.size() >= data.getCount().intValue() || data.getRows() == null || data.getRows().isEmpty()) {
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                // A failed refresh falls back to the cached list; since the list was just reset,
                // the adapter ends up empty when there is no cache.
                if (doRefresh) {
                    loadCacheData();
                } else {
                    // Code 0 and this text are passed to the load-more footer as the error to
                    // show.
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int messageCode, String message) {
                super.onMessage(messageCode, message);
                // For a refresh nothing beyond the base handler runs here, so the current adapter
                // stays in place.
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


    // counts items not present in the cached list, refreshes the cache and shows the count briefly
    private void showNewRecordsCnt() {

        // Snapshot so the background thread never iterates the list the UI thread keeps changing.
        final ArrayList<MarketItemModel> items = new ArrayList<MarketItemModel>(mMarketItemList);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {

                // Starts from the total and subtracts each item whose objid matches any cached
                // item; items with an empty objid always count as new. Example: 20 fetched, 15
                // already cached, gives 5.
                int size = items.size();

                // With no cache entry at all, every fetched item counts as new.
                if (CacheManager.isExistDataCache(mContext, mCacheKey)) {
                    List<MarketItemModel> list = (ArrayList<MarketItemModel>) CacheManager.readObject(mContext, mCacheKey);
                    if (list != null && list.size() > 0) {
                        for (MarketItemModel model : items) {
                            for (MarketItemModel cacheModel : list) {
                                if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(cacheModel.getObjid())) {
                                    size--;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The fetched snapshot is handed to saveToCache under the same key, so the next
                // refresh is compared against this list.
                saveToCache(getActivity(), items, mCacheKey);

                return Integer.valueOf(size);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Zero or fewer new items shows nothing; otherwise the tip is shown with the count
                // and hidden after 1000 ms.
                if (result.intValue() > 0) {
                    newsCountTip.setText(MessageFormat.format("已为您推荐{0}条新内容", Integer.valueOf(result.intValue())));
                    newsCountTip.setVisibility(View.VISIBLE);
                    // Created in onPostExecute, which runs on the main thread, so the hide
                    // runnable also runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newsCountTip.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels Glide image requests attached to the list view while the fragment is paused.
        Glide.clear(mListView);

        // cache at most the first 20 items
        final ArrayList<MarketItemModel> items = new ArrayList<MarketItemModel>(mMarketItemList);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                int count = 20;
                if (items.size() > 0) {
                    ArrayList<MarketItemModel> list = new ArrayList<>();
                    if (20 > items.size()) {
                        count = items.size();
                    }

                    for (int i = 0; i < count; i++) {
                        list.add(items.get(i));
                    }

                    CacheManager.saveObject(mContext, list, mCacheKey);
                }

                return null;
            }
        }.execute();
    }

    /**
     * Only events tagged with this class name plus "_" plus the tab title are handled, so each tab
     * ignores the others' events. The first item with the same objid gets lovestatus 1 or 0 and
     * the new like count.
     */
    public void onEventMainThread(LikeEvent likeEvent) {
        if (!likeEvent.clzName.equals(TAG + "_" + tabTitle)) {
            return;
        }
        for (int i = 0; i < mWorksAdapter.getCount(); i++) {
            MarketItemModel model = mWorksAdapter.getItem(i);
            if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(likeEvent.workdId)) {
                if (likeEvent.flag) {
                    model.setLovestatus(1);
                }else {
                    model.setLovestatus(0);
                }
                model.setLovecount(likeEvent.likeSun);
                this.mWorksAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same tag matching as for likes; the first item with the same objid gets the comment count
     * from the event.
     */
    public void onEventMainThread(CommentEvent commentEvent) {
        if (!commentEvent.clzName.equals(TAG + "_" + tabTitle)) {
            return;
        }
        for (int i = 0; i < mWorksAdapter.getCount(); i++) {
            MarketItemModel model = mWorksAdapter.getItem(i);
            if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(commentEvent.workdId)) {
                model.setCommentcount(commentEvent.commentsCnt);
                this.mWorksAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        // Clears Glide's in-memory cache for the whole app, not only this list's images.
        Glide.get(mContext).clearMemory();
    }
}
