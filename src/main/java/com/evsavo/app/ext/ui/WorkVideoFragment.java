/*
 * Shows a grid of market items for one tab, fetched from apiUrl in pages of 20 and cached locally
 * under a key built from the tab title. When the view is created the cache fills the grid at once,
 * and the first time the tab becomes visible the base class's loading() is called. A pull down
 * refetches page 1, compares it with the cache by objid to show a short "new items" tip, then
 * rewrites the cache. A pull up appends the next page. onPause stores the first 20 items, and like
 * updates from EventBus change matching items in place.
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

import com.evsavo.app.adapter.WorkVideoAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.bean.MarketModel;
import com.evsavo.app.ext.core.base.BaseGridViewExtFragment;
import com.evsavo.app.ext.event.WorksDetailsUpdateEvent;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * @Description: 作品视频集合
 */
public class WorkVideoFragment extends BaseGridViewExtFragment {

    /**
     * Passed to each adapter and compared with event.fromClzName, so only events tagged with this
     * name are applied here.
     */
    public static final String TAG = WorkVideoFragment.class.getSimpleName();

    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;

    /**
     * Makes the visibility-triggered load run once per instance.
     */
    private boolean mHasAutoLoading = false;
    private String apiUrl = "";
    private String tabTitle;
    /**
     * Only a prefix until onViewCreated appends tabTitle; if setParams was never called the key
     * ends in "null".
     */
    private String mCacheKey = "work_data_list_";
    /**
     * One-based page number of the next request; it only advances after a page that returned rows.
     */
    private int mPageIndex = 1;
    private ArrayList<MarketItemModel> mModels = new ArrayList<>();
    private WorkVideoAdapter mAdapter;

    /**
     * Must be called before onViewCreated, because the cache key is built there from the title.
     */
    public void setParams(String title, String url) {
        apiUrl = url;
        tabTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_video, container, false);
        ButterKnife.inject(this, view);
        initRefreshView(view, PullToRefreshBase.Mode.BOTH);
        // Unregistering first avoids registering twice when the view is created again for the same
        // instance.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For a title "Video" the key becomes "work_data_list_Video", so each tab keeps its own
        // cache.
        mCacheKey = "work_data_list_" + tabTitle;
        loadCacheData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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

    /**
     * A refresh starts from page 1 with a fresh list; the old list stays in the current adapter
     * until onSuccess installs a new one.
     */
    private void queryWorksList(final boolean doRefresh) {
        if (doRefresh) {
            mPageIndex = 1;
            this.mModels = new ArrayList<>();
        }

        // The page size 20 matches the number of items onPause keeps in the cache.
        YXTKApi.queryWorks(apiUrl, mPageIndex, 20, new YxtkAsyncHttpResponseHandler<MarketModel>(MarketModel.class) {
            @Override
            public void onSuccess(MarketModel data) {
                if (data != null) {
                    // An empty page leaves mPageIndex unchanged, so the next pull up asks for the
                    // same page again.
                    if (data.getRows() != null && data.getRows().size() > 0) {
                        WorkVideoFragment.this.mModels.addAll(data.getRows());
                        mPageIndex++;

                        if (doRefresh) {
                            readFromCache(getActivity(), mCacheKey, new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    if (message.obj != null) {
                                        List<MarketItemModel> oldModels = (ArrayList<MarketItemModel>) message.obj;
                                        // Starts from the number of fetched items and subtracts
                                        // each one whose objid is also in the cached list; 20
                                        // fetched with 15 already cached leaves 5 new. Items with
                                        // an empty objid always count as new.
                                        int oldSize = WorkVideoFragment.this.mModels.size();

                                        for (MarketItemModel model : mModels) {
                                            for (MarketItemModel oldM : oldModels) {
                                                if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(oldM.getObjid())) {
                                                    --oldSize;
                                                    break;
                                                }
                                            }
                                        }

                                        // No tip when every fetched item was already cached.
                                        if (oldSize > 0) {
                                            showNewsCountTip(oldSize);
                                        }
                                    } else {
                                        // With no cache, every fetched item counts as new.
                                        showNewsCountTip(WorkVideoFragment.this.mModels.size());
                                    }

                                    // The fresh page replaces the cache, so the next refresh
                                    // compares against it.
                                    saveToCache(getActivity(), WorkVideoFragment.this.mModels, mCacheKey);
                                    return false;
                                }
                            }));
                        }
                    }
                }

                // A refresh always installs a new adapter, even when no rows came back, which
                // leaves the grid empty; an appended page only needs a notify because the adapter
                // holds the same list.
                if (doRefresh) {
                    mAdapter = new WorkVideoAdapter(getActivity(), WorkVideoFragment.this.mModels, TAG);
                    mGridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                // On a failed refresh mModels is already an empty list, so the cache is read again
                // to fill the grid.
                if (doRefresh) {
                    loadCacheData();
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the pull indicator always stops.
                mPullToRefreshGridView.onRefreshComplete();
            }
        });
    }

    /**
     * The cache is read asynchronously and the result arrives on a Handler; a null message.obj
     * means nothing is cached, and the grid then shows the current mModels.
     */
    public void loadCacheData() {
        readFromCache(getActivity(), mCacheKey, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.obj != null) {
                    WorkVideoFragment.this.mModels = (ArrayList<MarketItemModel>) message.obj;
                    // The cache holds only the first page, so a pull up continues after it.
                    mPageIndex = WorkVideoFragment.this.mModels.isEmpty() ? 1 : 2;
                }

                // The adapter is recreated in both cases, so the grid always shows the list held
                // in mModels.
                mAdapter = new WorkVideoAdapter(getActivity(), WorkVideoFragment.this.mModels, TAG);
                mGridView.setAdapter(mAdapter);
                return false;
            }
        }));
    }

    /**
     * 新闻数提示
     *
     * @param oldSize
     */
    private void showNewsCountTip(int oldSize) {
        // MessageFormat puts the count in place of {0}.
        newsCountTip.setText(MessageFormat.format("已为您推荐{0}条新内容", oldSize));
        newsCountTip.setVisibility(View.VISIBLE);
        // The tip is hidden again one second later through a Handler on the current thread.
        final Handler handle = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                newsCountTip.setVisibility(View.GONE);
            }
        };
        handle.postDelayed(runnable, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps at most the first 20 items: 45 loaded items store 20, and 7 store all 7. This fits
        // loadCacheData treating a cache as page 1.
        if (mModels != null && mModels.size() > 0) {
            ArrayList<MarketItemModel> tmp = new ArrayList<>();
            int defaultPageSize = 20;
            defaultPageSize = defaultPageSize > mModels.size() ? mModels.size() : defaultPageSize;
            for (int i = 0; i < defaultPageSize; i++) {
                tmp.add(mModels.get(i));
            }
            saveToCache(getActivity(), tmp, mCacheKey);
        }
    }

    /**
     * Finds the first item whose objid matches, adds likeStatus to its love count, sets the love
     * status to 0 for -1 and to 1 otherwise, and refreshes the grid even when likeStatus is null.
     */
    public void onEventMainThread(WorksDetailsUpdateEvent event) {
        if (event.fromClzName.equals(TAG)) {
            for (int i = 0; i < mModels.size(); i++) {
                MarketItemModel model = mModels.get(i);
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

    @Override
    public void onDestroy() {
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
