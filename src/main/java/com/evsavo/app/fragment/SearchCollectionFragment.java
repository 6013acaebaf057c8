/*
 * Searches the user's favourited works (`tag` 1) or liked works (any other `tag`) by keyword,
 * optionally narrowed by a work type chosen from a grid. A header inflated into the list holds the
 * search box, buttons, prompt and type grid. Its listeners and the overridden `loadData` and
 * `loadDataMore` all go through `queryMoneyBag`, which requests 20 items per page through
 * `WorksApi`. `data2List` replaces or appends rows in `mDatas` and advances `mPageIndex`. The type
 * adapter reports choices through `mHandler`, which sets `type` for the next query; the back image
 * either restores the grid or finishes the activity.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.evsavo.app.adapter.CollectionAdapter;
import com.evsavo.app.adapter.SearchTypeAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.SearchTypeEntity;
import com.evsavo.app.bean.SearchTypeList;
import com.evsavo.app.bean.WorksItemList;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：作品收藏和作品点赞搜索
 *
 */
public class SearchCollectionFragment extends BaseListLoadMoreFragment {

    protected static final String TAG = SearchCollectionFragment.class.getSimpleName();
    /**
     * Argument key read in `onViewCreated`. `getArguments()` must be non-null; a missing int reads
     * as 0, which selects the liked search.
     */
    public static final String EXTRA_SEARCH_TAG = "extra_search_tag";

    /**
     * One-based page asked for next. A refresh resets it to 1, and only a non-empty page moves it
     * on.
     */
    private int mPageIndex = 1;
    private CollectionAdapter mAdapter;
    /**
     * List handed to the `CollectionAdapter` constructor; `data2List` and the back handler change
     * it and then refresh the adapter.
     */
    private List<WorkInfo> mDatas;

    private View mHeaderView;
    private HeaderPartViewHolder mHeaderPartViewHolder;
    private List<SearchTypeEntity> mDatasType;

    /**
     * 作品类型
     */
    private String type = "";
    /**
     * 类型tag 1：收藏搜索  其他：点赞搜索
     */
    private int tag;

    /**
     * Load-more footer text, shown after every search response and hidden when back brings the
     * type grid back.
     */
    private TextView txtLoadMore;

    /**
     * Built only when the type list request succeeds, so the grid has no adapter until then.
     */
    private SearchTypeAdapter searchTypeAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity's title bar is hidden; the header's own back image handles leaving the
        // page.
        TranslucentStatusUtils.resetStatusBar(getActivity());
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);

        // Must run before any search, since `queryMoneyBag` branches on `tag`.
        tag = getArguments().getInt(EXTRA_SEARCH_TAG);
        mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_e7eaf1));

        // Looked up through the activity, not the fragment root, and kept for the response
        // callbacks.
        txtLoadMore = (TextView) getActivity().findViewById(R.id.cube_views_load_more_default_footer_text_view);

        // Runs after `super.onViewCreated`, which is where `mListView` is used first in this
        // class.
        intHeaderPart();
    }

    private void intHeaderPart() {
        mHeaderView = View.inflate(mContext, R.layout.fragment_collection_search, null);
        mHeaderPartViewHolder = new HeaderPartViewHolder(mHeaderView);
        // The header is added before `setAdapter` below; older `ListView` releases reject
        // `addHeaderView` once an adapter is set.
        mListView.addHeaderView(mHeaderView);

        mHeaderPartViewHolder.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query. Returning false keeps the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryMoneyBag(true);
                    KeyBoardUtils.closeKeybord(mHeaderPartViewHolder.edtSearch, getActivity());
                }
                return false;
            }
        });

        mHeaderPartViewHolder.txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                queryMoneyBag(true);
                KeyBoardUtils.closeKeybord(mHeaderPartViewHolder.edtSearch, getActivity());
            }
        });

        mHeaderPartViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text; rows already shown stay until the next search or back.
                mHeaderPartViewHolder.edtSearch.setText("");
            }
        });

        mHeaderPartViewHolder.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible grid means no result list is on screen, so back leaves the page.
                // Otherwise the results are emptied and the grid is shown again, keeping the user
                // here.
                if (mHeaderPartViewHolder.gdv_photos.getVisibility() == View.VISIBLE) {
                    getActivity().finish();
                } else {
                    // Both the backing list and the adapter are cleared, so neither keeps the old
                    // rows.
                    mDatas.clear();
                    mAdapter.clear();
                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.VISIBLE);
                    txtLoadMore.setVisibility(View.INVISIBLE);
                }
            }
        });

        //搜索类型列表
        WorksApi.searchdata(new YxtkAsyncHttpResponseHandler<SearchTypeList>(SearchTypeList.class) {
            @Override
            public void onSuccess(SearchTypeList data) {
                // Assumes `getRows()` is non-null; `addAll` on null would throw.
                super.onSuccess(data);
                mDatasType = new ArrayList<>();
                mDatasType.addAll(data.getRows());
                // The adapter gets `mHandler`, so a tap on a type arrives as message 1 or 2 below.
                searchTypeAdapter = new SearchTypeAdapter(mContext, mDatasType, mHandler);
                mHeaderPartViewHolder.gdv_photos.setAdapter(searchTypeAdapter);
            }
        });

        // Filled before any search runs; `data2List` relies on `mDatas` being non-null.
        mDatas = new ArrayList<>();
        mAdapter = new CollectionAdapter(getActivity(), mDatas, -1, "");
        mListView.setAdapter(mAdapter);
    }

    class HeaderPartViewHolder {
        @InjectView(R.id.edt_search)
        EditText edtSearch;
        @InjectView(R.id.img_delete)
        ImageView imgDelete;
        @InjectView(R.id.txt_ok)
        TextView txtOk;

        @InjectView(R.id.img_back)
        ImageView imgBack;
        @InjectView(R.id.gdv_photos)
        GridView gdv_photos;
        @InjectView(R.id.txt_prompt)
        TextView txtPrompt;

        public HeaderPartViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_refresh_more;
    }

    /**
     * `doRefresh` true starts again at page 1 and replaces the rows; false fetches `mPageIndex`
     * and appends. Each outcome hides the type grid and shows the footer.
     */
    private void queryMoneyBag(final boolean doRefresh) {

        if (doRefresh) {
            // This reset happens before the empty-key check, so an aborted refresh still sets the
            // page back to 1.
            mPageIndex = 1;
        }

        String key = mHeaderPartViewHolder.edtSearch.getText().toString();
        // Only an exactly empty string aborts with a toast; a key of spaces is still sent. Rows
        // already shown are kept.
        if ("".equals(key)) {
            ToastUtil.showCustomToast("请输入关键词");
            return;
        }

        // `tag` 1 queries favourites; any other value, including the default 0, queries liked
        // works.
        if (tag == 1) {
            WorksApi.searchfavoritesbykey(mPageIndex, 20, type, key, new YxtkAsyncHttpResponseHandler<WorksItemList>(WorksItemList.class) {
                @Override
                public void onSuccess(WorksItemList data) {
                    super.onSuccess(data);
                    data2List(data.getRows(), doRefresh);
                    // More pages remain until the loaded count reaches the server total or a page
                    // comes back empty. With a count of 45, pages of 20 give 20, then 40, then 45,
                    // and 45 ends loading.
                    if (mDatas.size() >= data.getCount().intValue() || data.getRows() == null || data.getRows().isEmpty()) {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }

                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.GONE);
                    txtLoadMore.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    // A failed refresh leaves the footer alone; only a failed load-more shows the
                    // tap-to-retry text.
                    if (!doRefresh) {
                        mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                    }

                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.GONE);
                    txtLoadMore.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMessage(int errorCode, String message) {
                    // Server-reported errors get the same footer handling as transport failures.
                    super.onMessage(errorCode, message);
                    if (!doRefresh) {
                        mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                    }
                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.GONE);
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Same page size, type and key as the favourites branch; only the endpoint differs.
            WorksApi.searchilovebykey(mPageIndex, 20, type, key, new YxtkAsyncHttpResponseHandler<WorksItemList>(WorksItemList.class) {
                @Override
                public void onSuccess(WorksItemList data) {
                    super.onSuccess(data);
                    data2List(data.getRows(), doRefresh);
                    // Same stop rule as the favourites branch: count reached, or a null or empty
                    // page.
                    if (mDatas.size() >= data.getCount().intValue() || data.getRows() == null || data.getRows().isEmpty()) {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.GONE);
                    txtLoadMore.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    if (!doRefresh) {
                        mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                    }
                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.GONE);
                    txtLoadMore.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMessage(int errorCode, String message) {
                    super.onMessage(errorCode, message);
                    if (!doRefresh) {
                        mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                    }

                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.GONE);
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Merges one page into mDatas. The page index advances only on a non-empty page, so after an
     * empty or null page the next load-more asks for the same page again. An empty page on a
     * refresh, or a null page, clears the adapter and shows the no-match toast.
     */
    private void data2List(List<WorkInfo> data, boolean doRefresh) {
        if (data != null) {
            // Non-empty page: a refresh replaces the rows and a load-more appends them.
            if (data != null && data.size() > 0) {
                if (doRefresh) {
                    if (mAdapter != null) {
                        mAdapter.clear();
                        mDatas.clear();
                        mDatas.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new CollectionAdapter(mContext, mDatas, -1, TAG);
                        mListView.setAdapter(mAdapter);
                    }

                } else {
                    mDatas.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
                // Page 1 done gives 2. After three full pages of 20 the next request is page 4.
                mPageIndex++;
            } else if (doRefresh) {
                if (mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtil.showCustomToast("未找到匹配项");
            }
        } else {
            if (mAdapter != null) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
            ToastUtil.showCustomToast("未找到匹配项");
        }
    }

    @Override
    public void loadData() {
        // A full reload always restarts from page 1 with the current key and type.
        queryMoneyBag(true);
    }

    @Override
    public void loadDataMore() {
        // Continues from `mPageIndex`, which `data2List` advanced after the last non-empty page.
        queryMoneyBag(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels Glide work tied to the list view itself while the page is paused.
        Glide.clear(mListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory cache for the whole context, not only this page's images.
        Glide.get(mContext).clearMemory();
    }

    /**
     * With no looper given, the handler binds to the looper of the thread that builds the
     * fragment.
     */
    final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // `what` 1 carries a `SearchTypeEntity` in `obj` and sets `type`, the prompt text and
            // hides the grid. `what` 2 clears the filter. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    SearchTypeEntity mTypeEntity = (SearchTypeEntity) msg.obj;
                    mHeaderPartViewHolder.txtPrompt.setText(mTypeEntity.getRemark());
                    type = mTypeEntity.getType();
                    mHeaderPartViewHolder.gdv_photos.setVisibility(View.GONE);
                    break;

                case 2:
                    mHeaderPartViewHolder.txtPrompt.setText("");
                    type = "";
                    break;
            }
            return false;
        }
    });

}
