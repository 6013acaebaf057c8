/*
 * Shows a paged grid of works fetched from mApiUrl, twenty per page, backed by a cache whose key
 * ends with the tab title, and keeps like counts in step through EventBus events. onViewCreated
 * registers for events, reads the arguments, wires the host activity's title bar, appends cached
 * rows and starts a refresh; later visibility changes refresh again. A successful refresh rebuilds
 * the adapter and compares the new rows with the cache before rewriting it, and onPause saves the
 * first twenty rows again. The page number mPageNo is shared with the base class.
 */
package com.evsavo.app.ext.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class NewWorkVideoFragment2 extends BaseGridLoadMoreFragment {

    /**
     * Passed to each adapter and matched against event fields, so only events tagged with this
     * class name are handled.
     */
    public static final String TAG = NewWorkVideoFragment2.class.getSimpleName();

    private WorkVideoAdapter mAdapter;
    /**
     * Rows shown by the adapter; a refresh replaces this reference, while a cache load appends to
     * it.
     */
    private ArrayList<MarketItemModel> mModels = new ArrayList<MarketItemModel>();

    private String mApiUrl = "";
    private String mTabTitle = "";

    /**
     * onViewCreated appends the tab title, so each tab reads and writes its own cache entry.
     */
    private String mCacheKey = "work_data_list_";
    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;//找到新闻数

    /**
     * 标识fragment是否可见
     **/
    private boolean mIsVisible = false;
    /**
     * 标识fragment是否已经初始化
     **/
    private boolean mIsPrepared = false;

    TextView tvTitle;
    ImageView imgRight2;
    RelativeLayout titleBar;

    /**
     * onViewCreated overwrites both fields from the arguments bundle, so these values last only
     * until then.
     */
    public void setParams(String title, String url) {
        mApiUrl = url;
        mTabTitle = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_works_video;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists; lazyLoad then returns early because mIsPrepared is
        // still false.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check keeps registration to once even if the view is created again for the same
        // fragment; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mApiUrl = getArguments().getString("api_url");
        mTabTitle = getArguments().getString("tab_title");

        // These views come from the host activity, not from this fragment's layout, so the
        // activity must provide them.
        tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(mTabTitle);
        imgRight2 = (ImageView) getActivity().findViewById(R.id.imgRight2);
        imgRight2.setImageResource(R.drawable.icon_search_address);
        imgRight2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showSearchVideo(getActivity(), mApiUrl, NewWorkVideoFragment2.this.getClass().getSimpleName(), mTabTitle);
                }

            }
        });
        imgRight2.setVisibility(View.VISIBLE);

        titleBar = (RelativeLayout) getActivity().findViewById(R.id.titleBar);
        // Two taps on the title bar within 500 ms scroll the grid to the top; for example, taps at
        // 1000 and 1450 ms (gap 450) scroll, and the later tap becomes the next baseline.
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
                        mGridView.setSelection(0);
                    }
                    lastTime = currentTime;
                }
            }
        });


        // The key must be built before loadCacheData, which uses it immediately.
        mCacheKey = "work_data_list_" + mTabTitle;
        loadCacheData();
        // Marking the fragment prepared lets later visibility changes refresh; the refresh just
        // below runs regardless of visibility.
        mIsPrepared = true;
        loadData();
    }

    private void lazyLoad() {
        if (!mIsVisible || !mIsPrepared) {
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

    private void queryWorksList(final boolean doRefresh) {

        if (doRefresh) {
            // Only a refresh resets the base-class page number; a new list is built, so cached
            // rows already shown stay in the old adapter until the response arrives.
            mPageNo = 1;
            mModels = new ArrayList<MarketItemModel>();
        }

        YXTKApi.queryWorks( mApiUrl, mPageNo, 20, new YxtkAsyncHttpResponseHandler<MarketModel>(MarketModel.class) {

            @Override
            public void onSuccess(MarketModel data) {
                if(null!=data&&null!=data.getRows()&&data.getRows().size() > 0) {
                    // A load-more sent while mPageNo is still 1 (no page loaded yet) first clears
                    // whatever rows mModels holds, such as rows read from the cache.
                    if (!doRefresh && mPageNo == 1) {
                        mModels.clear();
                    }
                    mModels.addAll(data.getRows());
                    mPageNo++;
                    if(doRefresh) {
                        showNewRecordsCnt();
                    }
                    // Loading more stops only when the server count equals the list size exactly;
                    // an empty page leaves the footer unchanged.
                    if (data.getCount() == mModels.size()){
                        mLoadMoreGridViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreGridViewContainer.loadMoreFinish(false, true);
                    }
                }

                // A refresh always gets a new adapter, even with no rows; load-more relies on
                // mAdapter already being set.
                if(doRefresh) {
                    mAdapter = new WorkVideoAdapter(AppContext.getInstance().getApplicationContext(), mModels,TAG);
                    mGridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                // A failed refresh appends cached rows to the freshly emptied list; a failed
                // load-more shows a tap-to-retry message.
                if (doRefresh) {
                    loadCacheData();
                } else {
                    mLoadMoreGridViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int errorCode, String errorMsg) {
                super.onMessage(errorCode, errorMsg);
                if (!doRefresh) {
                    mLoadMoreGridViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

        });
    }

    /**
     * 找到N条新闻
     */
    private void showNewRecordsCnt() {
        final ArrayList<MarketItemModel> models = new ArrayList<MarketItemModel>(mModels);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {

                int newRecordsCnt = models.size();

                boolean isExistDataCache = CacheManager.isExistDataCache(mContext, mCacheKey);

                if (isExistDataCache) {
                    List<MarketItemModel> cacheDataList =
                            (ArrayList<MarketItemModel>) CacheManager.readObject(mContext, mCacheKey);
                    if (null != cacheDataList && cacheDataList.size() > 0) {
                        for (MarketItemModel newModel : models) {
                            for (MarketItemModel cachedModel : cacheDataList) {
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

    /**
     * 加载缓存数据
     */
    public void loadCacheData() {

            Serializable serializable = readFromCacheSync(mContext, mCacheKey);
            if (null != serializable) {

                List<MarketItemModel> dataList = (ArrayList<MarketItemModel>) serializable;
                mModels.addAll(dataList);
                mAdapter = new WorkVideoAdapter(getActivity(), mModels,TAG);
                mGridView.setAdapter(mAdapter);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.clear(mGridView);
        // Saves at most the first 20 rows of a snapshot and nothing when empty; for example, 8
        // rows store all 8.
        final ArrayList<MarketItemModel> models = new ArrayList<MarketItemModel>(mModels);
        new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {

                if(null != models && models.size() > 0) {
                    ArrayList<MarketItemModel> tempList = new ArrayList<MarketItemModel>();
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

    /**
     * Applies a like change to the first row whose objid matches; likeStatus is added to the
     * count, so a count of 10 with -1 becomes 9 with status 0, and any other value sets status 1.
     * A null likeStatus leaves the row as it was but still refreshes the adapter.
     */
    public void onEventMainThread(WorksDetailsUpdateEvent event) {
        if (event.fromClzName.equals(TAG)) {
            for (int i = 0; i < mModels.size(); i++) {
                MarketItemModel itemModel = mModels.get(i);
                if(!StringUtils.isEmpty(itemModel.getObjid()) && itemModel.getObjid().equals(event.objId)){
                    if (null != event.likeStatus) {
                        itemModel.setLovecount(itemModel.getLovecount() + event.likeStatus);
                        if (event.likeStatus == -1) {
                            itemModel.setLovestatus(0);
                        } else {
                            itemModel.setLovestatus(1);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Unlike WorksDetailsUpdateEvent, likeSun replaces the count outright. The search walks the
     * adapter's items; before the first load has set mAdapter the event is ignored.
     */
    public void onEventMainThread(LikeEvent event) {
        if (event.clzName.equals(TAG) && mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                MarketItemModel itemModel = mAdapter.getItem(i);
                if(!StringUtils.isEmpty(itemModel.getObjid()) && itemModel.getObjid().equals(event.workdId)){
                    if(event.flag) {
                        itemModel.setLovestatus(1);
                    } else {
                        itemModel.setLovestatus(0);
                    }
                    itemModel.setLovecount(event.likeSun);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this fragment during
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Glide.get(mContext).clearMemory();
    }
}
