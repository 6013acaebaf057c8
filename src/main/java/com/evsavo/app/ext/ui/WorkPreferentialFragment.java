/*
 * Shows one tab of discount shop entries as a paged list, requesting 20 rows at a time from the
 * tab's URL and caching them per tab title. The cached list is shown when the view is created, and
 * page 1 is fetched once the tab is both visible and prepared. A refresh counts rows missing from
 * the cache to flash a new-items tip before overwriting the cache, and pausing saves the first 20
 * rows. Unlike the works list it takes no column type and handles no events.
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
import com.evsavo.app.adapter.WorkPreferentialAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.ShopInfoListModel;
import com.evsavo.app.bean.ShopInfoModel;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * "作品" 优惠列表页面
 */
public class WorkPreferentialFragment extends BaseListLoadMoreFragment {

    /**
     * Rows shown; replaced on refresh and by the cache read, and copied before background work
     * reads it.
     */
    private ArrayList<ShopInfoModel> mModels = new ArrayList<ShopInfoModel>();

    private WorkPreferentialAdapter mAdapter;

    /**
     * Next page to request; reset to 1 on refresh and advanced only after a non-empty page.
     */
    private int mPageIndex = 1;//页码

    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;

    private String tabTitle;

    private String apiUrl = "";

    /**
     * Only a prefix; onViewCreated appends the tab title, so setParams must run before the view is
     * created.
     */
    private String mCacheKey = "work_data_list_";

    /**
     * Together with mIsPrepared this gates lazyLoad; whichever of visibility or view creation
     * arrives second starts the fetch.
     */
    private boolean mIsVisible = false;

    private boolean mIsPrepared = false;

    /**
     * 设置参数
     *
     * @param title Tab的标题名
     * @param url   获取Tab数据的Url
     */
    public void setParams(String title, String url) {
        apiUrl = url;
        tabTitle = title;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible page 1 is fetched again, provided the view exists.
        if (this.getUserVisibleHint()) {
            mIsVisible = true;
            this.lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // E.g. a tab titled Deals reads and writes work_data_list_Deals.
        mCacheKey = "work_data_list_" + tabTitle;
        //初始化 缓存数据
        loadCacheData();
        // Readiness is marked after the cache read starts, so the network request follows it.
        mIsPrepared = true;
        this.lazyLoad();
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
     * 查询 作品
     *
     * @param doRefresh 是否需要刷新
     */
    private void queryWorksList(final boolean doRefresh) {
        // Restarting from page 1 with an empty list keeps old pages out of the refreshed list.
        if (doRefresh) {
            mPageIndex = 1;
            mModels = new ArrayList<ShopInfoModel>();
        }

        // Requests 20 rows of page mPageIndex; doRefresh decides below whether to rebuild or
        // append.
        YXTKApi.queryWorks(apiUrl, mPageIndex, 20, new YxtkAsyncHttpResponseHandler<ShopInfoListModel>(ShopInfoListModel.class) {
            @Override
            public void onSuccess(ShopInfoListModel data) {
                //判断 作品列表 是否为空
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                    // Only a non-empty page is appended and advances the page index.
                    mModels.addAll(data.getRows());
                    //累加页码
                    mPageIndex += 1;

                    if(doRefresh){
                        //显示新增的记录
                        showNewRecordsCnt();
                    }

                }

                //是否 刷新
                if(doRefresh){
                    // A refresh swaps in a new adapter; load-more relies on mAdapter already set
                    // by the cache read or an earlier refresh.
                    mAdapter = new WorkPreferentialAdapter(AppContext.getInstance().getApplicationContext(), mModels);
                    mListView.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                //加载结束
                if (data == null || mModels.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                    // Loading ends on a missing or empty page or once the rows held reach the
                    // server count, e.g. 40 of 40; 20 of 40 keeps it open.
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);

                //显示上一次加载结果
                if(doRefresh){
                    // A failed refresh shows the last cached list instead.
                    loadCacheData();
                }else{
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
            @Override
            public void onMessage(int code, String msg) {
                // Only load-more shows the retry prompt here; a refresh keeps the list unchanged.
                super.onMessage(code, msg);
                //加载更多失败
                if(!doRefresh){
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    /**
     * 初始化 缓存数据
     */
    public void loadCacheData() {
        // The cached list arrives in msg.obj; with nothing cached the current list is kept and
        // still gets a new adapter.
        readFromCacheAsync(getActivity(), mCacheKey, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.obj != null) {
                    mModels = (ArrayList<ShopInfoModel>) msg.obj;
                }

                mAdapter = new WorkPreferentialAdapter(getActivity(), mModels);
                mListView.setAdapter(mAdapter);
                // Returning false lets the Handler's own handleMessage run too.
                return false;
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_list_fragment;
    }

    /**
     * 显示 新增的消息数
     */
    private void showNewRecordsCnt(){
        // A copy so the background thread works on a stable list while more pages may be appended.
        final ArrayList<ShopInfoModel> models = new ArrayList<ShopInfoModel>(mModels);
        new AsyncTask<String, Boolean, Integer>() {

            @Override
            protected Integer doInBackground(String... params) {
                int newCnt = models.size();

                // Counts rows whose objid is absent from the old cache, e.g. 20 fetched with 18
                // cached gives 2; empty ids count as new, and the old cache is read before being
                // overwritten.
                if(CacheManager.isExistDataCache(mContext, mCacheKey)){
                    List<ShopInfoModel> existList = (ArrayList<ShopInfoModel>) CacheManager.readObject(mContext, mCacheKey);
                    if(existList != null && existList.size() > 0){
                        for (ShopInfoModel cardItemModel : models) {
                            for(ShopInfoModel itemModel : existList){
                                if(!StringUtils.isEmpty(cardItemModel.getObjid()) && cardItemModel.getObjid().equals(itemModel.getObjid())){
                                    newCnt--;
                                    break;
                                }
                            }
                        }
                    }
                }

                //缓存 列表数据
                saveToCache(getActivity(), models, mCacheKey);

                return newCnt;
            }

            @Override
            protected void onPostExecute(Integer cnt) {
                // The tip shows only for a positive count and hides after 1000 ms.
                if(cnt > 0){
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
        // Cancels Glide image loads tied to the list view on pause.
        Glide.clear(mListView);
        // A null list stays null and the task then skips the save.
        final ArrayList<ShopInfoModel> models = mModels != null ? new ArrayList<ShopInfoModel>(mModels) : null;
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                if(models != null && models.size() > 0){
                    ArrayList<ShopInfoModel> reserves = new ArrayList<ShopInfoModel>();
                    int cnt = 20;
                    // Saves at most the first 20 rows, e.g. 30 rows save 20 and 4 rows save 4.
                    cnt = cnt > models.size() ? models.size() : cnt;
                    for(int i=0; i < cnt; i++){
                        reserves.add(models.get(i));
                    }
                    //缓存 列表数据
                    CacheManager.saveObject(mContext, reserves, mCacheKey);
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache after the base teardown.
        Glide.get(mContext).clearMemory();
    }
}
