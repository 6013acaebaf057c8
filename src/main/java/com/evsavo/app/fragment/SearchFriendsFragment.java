/*
 * Looks up friends by the number typed into a header search box and shows matches in a paged list.
 * `intHeaderPart` inflates the header, wires its buttons and backs `FriendSearchAdapter` with
 * `mDatas`. The search button, the keyboard search action and the overridden `loadData` and
 * `loadDataMore` all call `queryMoneyBag`. It asks `FriendApi` for 20 users per page, and
 * `data2List` replaces or appends them while advancing `mPageIndex`.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.adapter.FriendSearchAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.FriendSerachList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：好友搜索
 *
 */
public class SearchFriendsFragment extends BaseListLoadMoreFragment {

    protected static final String TAG = SearchFriendsFragment.class.getSimpleName();

    /**
     * One-based page for the next request; reset by a refresh, and advanced only after a non-empty
     * page.
     */
    private int mPageIndex = 1;
    private FriendSearchAdapter mAdapter;
    /**
     * Shared with the adapter built in `intHeaderPart`; every change here is followed by an
     * adapter call.
     */
    private List<BaseUserEntity> mDatas;

    private View mHeaderView;
    private HeaderPartViewHolder mHeaderPartViewHolder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_f8f8f8));
        // Must follow `super.onViewCreated`, where `mListView` is expected to be ready.
        intHeaderPart();
    }

    private void intHeaderPart() {
        mHeaderView = View.inflate(mContext, R.layout.fragment_search_friends, null);
        mHeaderPartViewHolder = new HeaderPartViewHolder(mHeaderView);
        // Added before `setAdapter` below, since older `ListView` versions refuse headers once an
        // adapter is set.
        mListView.addHeaderView(mHeaderView);

        mHeaderPartViewHolder.txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unlike the keyboard action, this button leaves the soft keyboard open.
                queryMoneyBag(true);
            }
        });

        mHeaderPartViewHolder.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; returning false keeps the editor's default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryMoneyBag(true);
                    KeyBoardUtils.closeKeybord(mHeaderPartViewHolder.edtSearch, getActivity());

                }
                return false;
            }
        });

        mHeaderPartViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the text and both the adapter and its backing list, so old matches vanish
                // with the key.
                mHeaderPartViewHolder.edtSearch.setText("");
                mAdapter.clear();
                mDatas.clear();
            }
        });
        // Created here, so `mAdapter` is non-null before any callback runs.
        mDatas = new ArrayList<>();
        mAdapter = new FriendSearchAdapter(getActivity(), mDatas);
        mListView.setAdapter(mAdapter);
    }

    class HeaderPartViewHolder {
        @InjectView(R.id.edt_search)
        EditText edtSearch;
        @InjectView(R.id.img_delete)
        ImageView imgDelete;
        @InjectView(R.id.txt_ok)
        TextView txtOk;

        public HeaderPartViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_refresh_more;
    }

    /**
     * `doRefresh` true restarts at page 1 and replaces rows; false appends page `mPageIndex`.
     */
    private void queryMoneyBag(final boolean doRefresh) {

        if (doRefresh) {
            // Reset before the key check, so a refresh with an empty box still moves the page back
            // to 1.
            mPageIndex = 1;
        }

        String key = mHeaderPartViewHolder.edtSearch.getText().toString();
        // An exactly empty key stops with a toast and sends nothing; spaces pass through.
        if ("".equals(key)) {
            ToastUtil.showToast(getActivity(), "请输入益友号");
            return;
        }
        // Page size 20; the fourth argument is always the empty string here.
        FriendApi.queryFriendByKey(mPageIndex, 20, key, "", new YxtkAsyncHttpResponseHandler<FriendSerachList>(FriendSerachList.class) {
            @Override
            public void onSuccess(FriendSerachList data) {
                super.onSuccess(data);
                data2List(data.getRows(), doRefresh);
                // More pages remain until the loaded count reaches the server total or a page
                // comes back empty. With 45, loading ends on the third page (20, 40, 45).
                if (mDatas.size() >= data.getCount().intValue() || data.getRows() == null || data.getRows().isEmpty()) {
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only load-more failures show the retry text; a failed refresh keeps the current
                // rows silently.
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int errorCode, String message) {
                super.onMessage(errorCode, message);
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    /**
     * Merges one page into mDatas. An empty page on a refresh, or a null page, clears the adapter
     * and shows the no-match toast. The page index is kept, so the next load-more repeats that page.
     */
    private void data2List(List<BaseUserEntity> data, boolean doRefresh) {
        if (data != null) {
            // Non-empty page: a refresh swaps the rows and a load-more appends; either way the
            // index then advances.
            if (data != null && data.size() > 0) {
                if (doRefresh) {
                    if (mAdapter != null) {
                        mAdapter.clear();
                        mDatas.clear();
                        mDatas.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new FriendSearchAdapter(getActivity(), mDatas);
                        mListView.setAdapter(mAdapter);
                    }

                } else {
                    mDatas.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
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
        // A full reload always restarts at page 1 with the current key.
        queryMoneyBag(true);
    }

    @Override
    public void loadDataMore() {
        // Continues from `mPageIndex`, which points past the last non-empty page.
        queryMoneyBag(false);
    }
}
