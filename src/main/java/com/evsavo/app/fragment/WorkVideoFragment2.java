/*
 * Shows a paged grid of work items loaded from the URL given through setParams, filled first from
 * a disk cache for each tab so items appear before the network answers. Network loading starts
 * only when the view exists and the page is visible. A refresh restarts at page 1 with a new list
 * and a new adapter, while load-more appends to the list and notifies the adapter. After a
 * refresh, the new items are compared by objid with the cached ones to flash a count of new items,
 * and the cache is replaced. Like events from other screens that carry this class name update
 * matching items in place.
 */
package com.evsavo.app.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.WorkVideoAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.bean.MarketModel;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.core.BaseGridLoadMoreFragment;
import com.evsavo.app.ext.event.LikeEvent;
import com.evsavo.app.ext.event.WorksDetailsUpdateEvent;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品视频Fragment
 */
public class WorkVideoFragment2 extends BaseGridLoadMoreFragment {

    /**
     * TAG is handed to the adapter and compared with the class name carried in both event types,
     * so only events raised from this list are applied here.
     */
    public static final String TAG = WorkVideoFragment2.class.getSimpleName();
    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;
    /**
     * This is the list object the adapter holds. A refresh swaps in a new list, so the adapter has
     * to be rebuilt after a refresh instead of just notified.
     */
    private ArrayList<MarketItemModel> mModels = new ArrayList<MarketItemModel>();// 赋值给ListView的数据
    private WorkVideoAdapter mAdapter = null;
    private String mApiUrl = "";
    /**
     * onViewCreated builds mCacheKey from this title, so setParams has to run before the view is
     * created for each tab to get its own cache file.
     */
    private String mTabTitle = "";  // Tab的标题，用于拼接缓存文件名
    private String mCacheKey = "work_data_list_";
    /**
     * Both flags must be true before lazyLoad fetches anything. They are set from two callbacks
     * that can arrive in either order.
     */
    private boolean mIsVisible = false;
    private boolean mIsPrepared = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_works_video;
    }

    /**
     * @param title 分类名称
     * @param url   分类的API
     */
    public void setParams(String title, String url) {
        mApiUrl = url;
        mTabTitle = title;
    }

    /**
     * 可见时懒加载数据
     *
     * @param isVisibleToUser 是否可见 true可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists. In that case lazyLoad does nothing, and
        // onViewCreated starts the load once mIsPrepared is set.
        if (getUserVisibleHint()) {      // 可见
            mIsVisible = true;
            lazyLoad();       // 懒加载
        } else {
            mIsVisible = false;
        }
    }

    @Override   // 创建成功时可以注册EventBus
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check keeps the fragment from registering a second time when its view is created
        // again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCacheKey = "work_data_list_" + mTabTitle;       // 缓存文件名
        // Cached items are shown before mIsPrepared is set and the network load starts. A
        // successful refresh then replaces them with a new list.
        loadCacheData();            // 加载缓存
        mIsPrepared = true;         // 视图创建成功标识
        lazyLoad();                 // 懒加载
    }

    /**
     * 视图创建完成并且可见时加载数据
     */
    private void lazyLoad() {
        if (mIsVisible && mIsPrepared) {
            loadData();    // 加载网络数据
        }
    }

    @Override
    public void loadData() {
        queryWorksList(true);      // 下拉刷新
    }

    @Override
    public void loadDataMore() {
        queryWorksList(false);      // 上拉加载更多
    }

    /**
     * 作品视频列表
     *
     * @param doRefresh 是否下拉刷新
     */
    private void queryWorksList(final boolean doRefresh) {
        if (doRefresh) {
            // A refresh resets the page and the list before the request. The adapter keeps
            // pointing at the old list until onSuccess installs a new adapter.
            mPageNo = 1;
            mModels = new ArrayList<MarketItemModel>();
        }
        // Pages hold 20 items, and mPageNo is the page to fetch next.
        YXTKApi.queryWorks(mApiUrl, mPageNo, 20, new YxtkAsyncHttpResponseHandler<MarketModel>(MarketModel.class) {
            @Override
            public void onSuccess(MarketModel data) {
                // A null or empty page leaves mPageNo unchanged and does not call loadMoreFinish,
                // so the same page is asked for again on the next load-more.
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                    mModels.addAll(data.getRows());
                    mPageNo++;
                    if (doRefresh) {
                        showNewRecordsCnt();
                    }
                    // 有多少条数据，完成上拉加载更多动作
                    if (data.getCount() == mModels.size()) {
                        mLoadMoreGridViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreGridViewContainer.loadMoreFinish(false, true);
                    }
                }
                // A refresh always installs a new adapter, even when no rows came back, so an
                // empty first page leaves the grid empty. A load-more only needs a notify because
                // the list object is unchanged.
                if (doRefresh) {
                    mAdapter = new WorkVideoAdapter(AppContext.getInstance().getApplicationContext(), mModels, TAG);
                    mGridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                if (doRefresh) {
                    // The list was replaced with an empty one when the refresh began, so this
                    // refill from the cache is what keeps the grid from going blank.
                    loadCacheData();
                } else {
                    mLoadMoreGridViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }

            }

            @Override
            public void onMessage(int code, String msg) {
                super.onMessage(code, msg);
                // Only a load-more reports this error. A refresh that gets a message keeps
                // whatever the grid already shows.
                if (!doRefresh) {
                    mLoadMoreGridViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    /**
     * 显示更新数量
     */
    private void showNewRecordsCnt() {
        // The snapshot lets the background thread read a list that later load-more calls on the UI
        // thread cannot change.
        final ArrayList<MarketItemModel> models = new ArrayList<MarketItemModel>(mModels);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                // The count starts at the number fetched and drops by one for each item whose
                // objid matches a cached item. For example, 20 fetched with 15 matches gives 5.
                // Items with an empty objid always count as new.
                int newCount = models.size();
                if (CacheManager.isExistDataCache(mContext, mCacheKey)) {
                    // 读取缓存中的数据
                    ArrayList<MarketItemModel> cacheArticles
                            = (ArrayList<MarketItemModel>) CacheManager.readObject(mContext, mCacheKey);
                    if (cacheArticles != null && cacheArticles.size() > 0) {
                        // 获得下拉刷新中的数据和缓存中的数据重复的数量
                        for (MarketItemModel item : models) {
                            for (MarketItemModel item2 : cacheArticles) {
                                if (!StringUtils.isEmpty(item.getObjid()) // 避免出现空指针
                                        && item.getObjid().equals(item2.getObjid())) {
                                    newCount--;     // 是重复的，减去该项
                                    break;
                                }
                            }
                        }
                    }
                }
                // 更新缓存为最新数据
                saveToCache(getActivity(), models, mCacheKey);
                return newCount;
            }

            @Override
            protected void onPostExecute(Integer newRecordsCnt) {
                // The tip shows only for a positive count. onPostExecute runs on the main thread,
                // so this Handler posts the hide 1000 ms later on that thread.
                if (newRecordsCnt > 0) {
                    // 显示更新记录text
                    newsCountTip.setText(MessageFormat.format("已为您推荐{0}条新内容", newRecordsCnt));
                    newsCountTip.setVisibility(View.VISIBLE);
                    // 1秒钟后，隐藏更新记录的显示
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            newsCountTip.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

            }
        }.execute();
    }

    /**
     * The cached items are appended to the current list and a new adapter is set. This is called
     * at view creation and after a failed refresh, when the list has just been emptied.
     */
    public void loadCacheData() {
        // 加载该列表缓存
        Serializable data = readFromCacheSync(mContext, mCacheKey);
        if (data != null) {
            ArrayList<MarketItemModel> cacheList = (ArrayList<MarketItemModel>) data;
            mModels.addAll(cacheList);
            mAdapter = new WorkVideoAdapter(getActivity(), mModels, TAG);
            mGridView.setAdapter(mAdapter);
        }
    }

    /**
     * 停止加载图片，并在后台缓存前20条数据
     */
    @Override
    public void onPause() {
        super.onPause();
        Glide.clear(mGridView);     // 结束了此界面后，不用加载图片了，节省资源
        // 最多缓存20条数据到本地
        final ArrayList<MarketItemModel> models = new ArrayList<MarketItemModel>(mModels);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                if (models.size() > 0) {
                    ArrayList<MarketItemModel> cacheList = new ArrayList<MarketItemModel>();
                    int count = 20;
                    if (count > models.size()) {
                        count = models.size();
                    }
                    for (int i = 0; i < count; i++) {
                        cacheList.add(models.get(i));
                    }
                    CacheManager.saveObject(mContext, cacheList, mCacheKey);
                }
                return null;
            }
        }.execute();
    }

    /**
     * 详情页更新点赞状态后，同步列表数据
     *
     * @param event 详情页发送过来的事件
     */
    public void onEventMainThread(WorksDetailsUpdateEvent event) {
        // likeStatus is added to the count as a change, and -1 marks the item unliked while any
        // other value marks it liked. A null likeStatus changes nothing but still refreshes the
        // grid.
        if (event.fromClzName.equals(TAG)) {
            for (int i = 0; i < mModels.size(); i++) {
                MarketItemModel model = mModels.get(i);
                // 判断是否是该作品
                if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(event.objId)) {
                    if (event.likeStatus != null) {
                        model.setLovecount(model.getLovecount() + event.likeStatus);
                        if (event.likeStatus == -1) {
                            model.setLovestatus(0);
                        } else {
                            model.setLovestatus(1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void onEventMainThread(LikeEvent event) {
        // Unlike the detail event, this one sets the count from likeSun as an absolute value and
        // searches the adapter's items, skipping the search while no adapter exists.
        if (event.clzName.equals(TAG) && mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                MarketItemModel model = mAdapter.getItem(i);
                if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(event.workdId)) {
                    if (event.flag) {
                        model.setLovestatus(1);
                    } else {
                        model.setLovestatus(0);
                    }
                    model.setLovecount(event.likeSun);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops events from arriving while the fragment is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Glide.get(mContext).clearMemory(); // 清除内存缓存
    }

}
