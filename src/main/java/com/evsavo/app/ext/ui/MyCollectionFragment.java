/*
 * Shows a paged list of works the user has either collected or liked, chosen by the EXTRA_MODE
 * argument. onViewCreated reads the mode, sets up the activity's search button and title, then
 * starts a refresh. loadData and loadDataMore both go through queryData, which calls one of two
 * MarketApi endpoints and passes the rows to data2List. data2List owns the shared state mModels,
 * mPageIndex and mAdapter. EventBus events either patch one row in place or trigger a refresh, and
 * the registration made in onViewCreated is undone in onDestroy.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsavo.app.adapter.CollectionAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.WorksItemList;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.events.CollectionAndLikeEvent;
import com.evsavo.app.ext.event.WorksDetailsUpdateEvent;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品收藏
 *         <p/>
 *         desc: 收藏列表或者点赞列表
 */
public class MyCollectionFragment extends BaseListLoadMoreFragment {

    /**
     * TAG is handed to CollectionAdapter and compared with the origin fields of incoming events,
     * so an event only acts here when it carries this exact name.
     */
    public static final String TAG = MyCollectionFragment.class.getSimpleName();

    /**
     * 点赞
     */
    public static final int MY_LOVE = 2;
    /**
     * 收藏
     */
    public static final int MY_COLLECTION = 1;

    /**
     * 模式字段
     */
    public static final String EXTRA_MODE = "extra_mode";

    /**
     * 页码
     */
    private int mPageIndex = 1;
    /**
     * 适配器
     */
    private CollectionAdapter mAdapter;

    /**
     * 模式属性
     */
    private int mMode = MY_COLLECTION;

    /**
     * 数据Model
     */
    private List<WorkInfo> mModels;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //eventBus register
        EventBus.getDefault().register(this);

        //获取模式
        mMode = getArguments().getInt(EXTRA_MODE, MY_COLLECTION);

        //搜索按钮事件
        ImageView img = (ImageView) getActivity().findViewById(R.id.imgRight2);
        // The search button and title belong to the hosting activity's layout, not to this
        // fragment's view, so the activity must contain R.id.imgRight2 and R.id.tvTitle.
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.icon_search_address);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is opened with the same mode constant this fragment is running
                // in.
                if (mMode == MY_COLLECTION)
                    UIHelper2.showSearchCollection(getActivity(), MY_COLLECTION);
                else
                    UIHelper2.showSearchCollection(getActivity(), MY_LOVE);
            }
        });

        // Only like mode changes the title; collection mode keeps whatever title the activity
        // already shows.
        if (mMode == MY_LOVE) {
            //设置点赞标题
            TextView textView = (TextView) getActivity().findViewById(R.id.tvTitle);
            textView.setText(getResources().getString(R.string.my_love));

        }

        //加载数据
        autoRefresh();
    }

    @Override
    public void loadData() {
        queryData(true);
    }

    @Override
    public void loadDataMore() {
        queryData(false);
    }

    /**
     * 查询作品数据列表
     *
     * @param isRefresh 是否刷新
     */
    private void queryData(final boolean isRefresh) {
        // A refresh requests page 1; data2List replaces the list with a new instance only when it
        // succeeds, and then wraps it in a new adapter.
        final int pageIndex = isRefresh ? 1 : mPageIndex;
        // Both branches request 20 rows per page and handle results identically; only the endpoint
        // differs.
        if (mMode == MY_COLLECTION) {
            // 我的收藏  收藏列表的调用函数
            MarketApi.searchmarketfavorites(pageIndex, 20, new YxtkAsyncHttpResponseHandler<WorksItemList>(WorksItemList.class) {
                @Override
                public void onSuccess(WorksItemList data) {
                    super.onSuccess(data);
                    data2List(data.getRows(), isRefresh);

                    // Paging stops once the loaded count reaches the server total or a page comes
                    // back empty. Example: count 45 with pages of 20, 20 and 5 gives mModels size
                    // 45, so loadMoreFinish(false, false); after only two pages the size is 40 <
                    // 45, so more stays enabled.
                    if (mModels.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(i, headers, bytes, throwable);
                    // A failed refresh shows no retry prompt; only a failed load-more puts the
                    // list footer into its error state with a tap-to-retry message.
                    if (!isRefresh) mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }

                @Override
                public void onMessage(int errorCode, String errorMessage) {
                    super.onMessage(errorCode, errorMessage);
                    if (!isRefresh) mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            });
        } else {
            //点赞的调用函数
            MarketApi.searchmarketilove(pageIndex, 20, new YxtkAsyncHttpResponseHandler<WorksItemList>(WorksItemList.class) {
                @Override
                public void onSuccess(WorksItemList data) {
                    super.onSuccess(data);
                    data2List(data.getRows(), isRefresh);
                    if (mModels.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(i, headers, bytes, throwable);
                    if (!isRefresh) mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }

                @Override
                public void onMessage(int errorCode, String errorMessage) {
                    super.onMessage(errorCode, errorMessage);
                    if (!isRefresh) mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            });
        }
    }

    /**
     * 在作品详情修改事件后接受到事件推送,进而修改列表数据,其中实现了评论数与点赞状态的变化
     *
     * @param event 事件对象
     */
    public void onEventMainThread(WorksDetailsUpdateEvent event) {
        // 只处理由 MyCollectionFragment 发起的修改
        if (!event.fromClzName.equals(TAG)) return;

        // Scans the adapter for the first item whose objid matches the event, applies the changes,
        // notifies once and stops; items with an empty objid are skipped.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            WorkInfo model = mAdapter.getItem(i);
            if (!StringUtils.isEmpty(model.getObjid()) && model.getObjid().equals(event.objId)) {
                if (event.commentsCnt != null)
                    model.setCommentcount(event.commentsCnt);

                if (event.likeStatus != null) {
                    // A likeStatus of -1 unlikes: status becomes 0 and the count drops by one but
                    // stays at 0 when it is null or 0 (3 becomes 2, 0 stays 0). Any other value
                    // sets status 1 and adds likeStatus to the count, so 1 turns 3 into 4, while a
                    // null or 0 count becomes 1.
                    if (event.likeStatus == -1) {
                        model.setLovestatus(0);
                        model.setLovecount(model.getLovecount() == null || model.getLovecount() == 0 ? 0 : model.getLovecount() + event.likeStatus);
                    } else {
                        model.setLovestatus(1);
                        model.setLovecount(model.getLovecount() == null || model.getLovecount() == 0 ? 1 : model.getLovecount() + event.likeStatus);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * 处理收藏/点赞事件,重新加载列表
     *
     * @param event 事件对象
     */
    public void onEventMainThread(CollectionAndLikeEvent event) {
        // 只处理由 MyCollectionFragment 发起的事件
        if (!event.clzName.equals(TAG)) return;
        // A collect or like change made from this list reloads from page 1, since the item may
        // have joined or left the list.
        queryData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending Glide image loads tied to the list view while the fragment is paused.
        Glide.clear(mListView);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in onViewCreated; afterwards Glide's
        // in-memory image cache is cleared through mContext.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        //清理缓存
        Glide.get(mContext).clearMemory();
    }

    /**
     * @param models    数据List
     * @param isRefresh 是否刷新
     */
    private void data2List(List<WorkInfo> models, boolean isRefresh) {
        // On refresh the page counter resets to 1 and a new list is started. The counter advances
        // only when rows arrive, so it always names the next page to request: a refresh returning
        // 20 rows leaves it at 2, and an empty page leaves it unchanged.
        if (isRefresh) {
            mPageIndex = 1;
            mModels = new ArrayList<WorkInfo>();
        }
        if (models != null && models.size() > 0) {
            mModels.addAll(models);
            mPageIndex++;
        }
        if (isRefresh) {
            // A refresh builds a new adapter because mModels is now a new list instance; a
            // load-more appends into the list the current adapter already holds and only notifies
            // it.
            mAdapter = new CollectionAdapter(mContext, mModels, mMode, TAG);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
