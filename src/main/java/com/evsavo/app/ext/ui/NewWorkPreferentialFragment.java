/*
 * Shows a paged list of works fetched from apiUrl, twenty per page, backed by a local cache whose
 * key ends with the tab title. onViewCreated reads the arguments, wires the host activity's title
 * bar, shows cached rows and starts a refresh; after that, setUserVisibleHint refreshes again
 * whenever the tab becomes visible. A refresh restarts at page 1 and rebuilds the adapter, while
 * load-more appends to mModels. Each successful non-empty refresh counts the rows not yet in the
 * cache, rewrites the cache, and onPause saves the first twenty rows again.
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
import com.evsavo.app.adapter.WorkPreferentialAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.ShopInfoListModel;
import com.evsavo.app.bean.ShopInfoModel;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class NewWorkPreferentialFragment extends BaseListLoadMoreFragment {


    private WorkPreferentialAdapter mAdapter;
    /**
     * Rows shown by the adapter; a refresh and a cache load both replace this reference with a
     * different list.
     */
    private ArrayList<ShopInfoModel> mModels = new ArrayList<ShopInfoModel>();

    public static final String COLUMN_ID = "column_id";
    /**
     * Static, so every instance shares one value, and each onViewCreated overwrites it with its
     * own argument.
     */
    public static String columnId;
    /**
     * Next page to request; reset to 1 on refresh and advanced only when a page returns at least
     * one row.
     */
    private int mPageIndex = 1;//页码
    private String apiUrl="";
    /**
     * onViewCreated appends the tab title, so each tab reads and writes its own cache entry.
     */
    private String mCacheKey = "work_data_list_";
    /**
     * Filled by NewWorkPreferentialFragment$$ViewInjector, which fails if the view is absent.
     */
    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;//找到新闻数

    private String tabTitle;
    /**
     * 标识fragment是否可见
     **/
    private boolean isVisible = false;
    /**
     * 标识fragment是否已经初始化
     **/
    private boolean isPrepared = false;

    TextView tvTitle;
    ImageView imgRight2;
    RelativeLayout titleBar;
    /**
     * onViewCreated overwrites both fields from the arguments bundle, so these values last only
     * until then.
     */
    public void setParams(String title, String apiUrl) {
        this.apiUrl = apiUrl;
        this.tabTitle = title;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists; lazyLoad then returns early because isPrepared is
        // still false.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments bundle must be set, or this throws; the three keys supply the URL, title
        // and column.
        apiUrl=getArguments().getString("api_url");
        tabTitle=getArguments().getString("tab_title");
        columnId=getArguments().getString(COLUMN_ID);

         // These views come from the host activity, not from this fragment's layout, so the
         // activity must provide tvTitle, imgRight2 and titleBar.
         tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(tabTitle);
        imgRight2=(ImageView)getActivity().findViewById(R.id.imgRight2);
        imgRight2.setImageResource(R.drawable.icon_search_address);
        imgRight2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so only one search screen opens.
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showSearchVideo(getActivity(), apiUrl, NewWorkPreferentialFragment.this.getClass().getSimpleName(), tabTitle);
                }
            }
        });
        imgRight2.setVisibility(View.VISIBLE);

        titleBar=(RelativeLayout)getActivity().findViewById(R.id.titleBar);
        // Two taps on the title bar within 500 ms scroll the list to the top; for example, taps at
        // 1000 and 1400 ms (gap 400) scroll, and a third at 2000 ms (gap 600) does not but becomes
        // the new baseline.
        titleBar.setOnClickListener(new View.OnClickListener() {
            long lastTime = 0;
            long currentTime = 0;
            @Override
            public void onClick(View v) {
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                } else {
                    currentTime = System.currentTimeMillis();
                    if ((currentTime - lastTime) <= 500) {
                        mListView.setSelection(0);
                    }
                    lastTime = currentTime;
                }
            }
        });
        // The key must be built before loadCacheData and any save, since both use it.
        mCacheKey = "work_data_list_" + tabTitle;
        loadCacheData();
        // Marking the fragment prepared lets later visibility changes refresh; the refresh just
        // below runs whether or not the tab is visible.
        isPrepared = true;
        loadData();

    }

    private void lazyLoad() {
        if (!isVisible || !isPrepared) {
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

    /**
     * doRefresh true starts again at page 1; false requests the next page and appends.
     */
    private void queryWorksList(final boolean doRefresh) {

        if (doRefresh) {
            mPageIndex = 1;
            mModels = new ArrayList<ShopInfoModel>();
        }

        YXTKApi.queryWorks( apiUrl, mPageIndex, 20, new YxtkAsyncHttpResponseHandler<ShopInfoListModel>(ShopInfoListModel.class) {

            @Override
            public void onSuccess(ShopInfoListModel data) {
                // Only a non-empty page changes mModels and advances the page index.
                if(null!=data&&null!=data.getRows()&&data.getRows().size() > 0) {
                    if (doRefresh) {
                        if (mModels.size() > 0) {
                            mModels.clear();
                        }
                        mModels.addAll(data.getRows());
                        // Runs after the new rows are in place, so its snapshot holds exactly the
                        // first page.
                        showNewRecordsCnt();
                    } else {
                        mModels.addAll(data.getRows());
                    }
                    mPageIndex++;
                }

                // A refresh always gets a new adapter, even when no rows came back, so the list
                // then shows empty.
                if(doRefresh) {
                    mAdapter = new WorkPreferentialAdapter(AppContext.getInstance().getApplicationContext(), mModels);
                    mListView.setAdapter(mAdapter);
                } else {
                    // Load-more relies on mAdapter already set by a refresh or a cache load.
                    mAdapter.notifyDataSetChanged();
                }

                // Loading more stops when there is no data, no rows, or mModels has reached the
                // server count; for example, with count 45 the pages add 20, 20 and 5, and the
                // third brings the size to 45.
                if (null == data || mModels.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()){
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                // A failed refresh falls back to cached rows; a failed load-more shows a
                // tap-to-retry message.
                if (doRefresh) {
                    loadCacheData();
                } else {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int errorCode, String errorMsg) {
                super.onMessage(errorCode, errorMsg);
                // Server-side errors only change the footer on load-more; a refresh leaves the
                // list as it was.
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

        });
    }

    /**
     * 加载缓存数据
     */
    public void loadCacheData() {
        // The Handler is created on the calling thread, so the callback runs there; a null result
        // keeps the current mModels, but the adapter is still rebuilt over them.
        readFromCacheAsync(getActivity(), mCacheKey,new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.obj != null ) {
                    mModels = (ArrayList<ShopInfoModel>) msg.obj;
                }

                mAdapter = new WorkPreferentialAdapter(getActivity(), mModels);

                mListView.setAdapter(mAdapter);
                return false;
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_list_fragment;
    }


    /**
     * 找到N条新闻
     */
    private void showNewRecordsCnt() {
        // Copying on the calling thread keeps later changes to mModels out of the background work.
        final ArrayList<ShopInfoModel> models = new ArrayList<ShopInfoModel>(mModels);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {

                int newRecordsCnt = models.size();

                boolean isExistDataCache = CacheManager.isExistDataCache(mContext, mCacheKey);

                if (isExistDataCache) {
                    List<ShopInfoModel> cacheDataList =
                            (ArrayList<ShopInfoModel>) CacheManager.readObject(mContext, mCacheKey);
                    if (null != cacheDataList && cacheDataList.size() > 0) {
                        for (ShopInfoModel newModel : models) {
                            for (ShopInfoModel cachedModel : cacheDataList) {
                                if ( !StringUtils.isEmpty(newModel.getObjid())
                                        && newModel.getObjid().equals(cachedModel.getObjid())) {
                                    newRecordsCnt--;
                                    break;
                                }
                            }
                        }
                    }
                }

                saveToCache(getActivity(), models, mCacheKey);//不管newRecordsCnt是什么，要把最新数据缓存到本地覆盖原来的
                return newRecordsCnt;
            }

            @Override
            protected void onPostExecute(Integer newRecordsCnt) {
                // The tip appears only for a positive count and is hidden again after 1000 ms.
                if (newRecordsCnt > 0) {
                    newsCountTip.setText(MessageFormat.format("已为您推荐{0}条新内容", newRecordsCnt));
                    newsCountTip.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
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
        Glide.clear(mListView);
        // Saves at most the first 20 rows of a snapshot, and nothing when the list is empty; for
        // example, 45 rows store 20, and 7 rows store 7.
        final ArrayList<ShopInfoModel> models = new ArrayList<ShopInfoModel>(mModels);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {
                if(models.size() > 0) {
                    ArrayList<ShopInfoModel> tempList = new ArrayList<ShopInfoModel>();
                    int len = 20;
                    if (len > models.size()) {
                        len = models.size();
                    }
                    for (int i = 0; i < len; i++) {
                        tempList.add(models.get(i));
                    }
                    CacheManager.saveObject(mContext, tempList, mCacheKey);
                }
                return null;
            }
            }.execute();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory image cache when the fragment is destroyed.
        Glide.get(mContext).clearMemory();
    }
}
