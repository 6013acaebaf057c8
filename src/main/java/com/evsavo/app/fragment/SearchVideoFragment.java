/*
 * Runs a keyword search against a server endpoint and shows the results, page by page, in the
 * inherited load-more list. onViewCreated reads the endpoint, tag and category name from the
 * arguments, then calls intHeaderPart to wire the header and choose an adapter over the shared
 * mDatas list. Every search goes through queryMoneyBag. A refresh restarts at page 1 and replaces
 * mDatas, while a load-more appends the next page. mPageIndex carries the next page number between
 * calls, and a refresh that finds rows flashes the total count.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.evsavo.app.adapter.DiscountAdapter;
import com.evsavo.app.adapter.NewWorksAdapter;
import com.evsavo.app.adapter.SearchSearchAdapter;
import com.evsavo.app.adapter.SearchVideoAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.bean.MarketModel;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchVideoFragment extends BaseListLoadMoreFragment {

    /**
     * Search endpoint, tag and category name, all read from the fragment arguments in
     * onViewCreated; url goes to every request, and tag and name go to the adapter.
     */
    private String url;
    private String tag;
    private String name;
    public static final String EXTRA_SEARCH_URL = "extra_search_url";
    public static final String EXTRA_SEARCH_TAG = "extra_search_tag";
    public static final String EXTRA_SEARCH_NAME = "extra_search_name";
    @InjectView(R.id.edt_search)
    EditText edtSearch;
    @InjectView(R.id.txt_cancel)
    TextView txtCancel;
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;
    /**
     * Backing list shared with the adapter chosen in intHeaderPart. Refreshes clear and refill it
     * and load-more pages append to it. Its size is compared with the server count to decide
     * whether more pages are offered.
     */
    private List<MarketItemModel> mDatas;
    private ArrayAdapter mAdapter = null;

    /**
     * One-based number of the next page to request. It is reset to 1 on refresh and advanced only
     * after a page that returned rows, so page 1 with rows leaves it at 2.
     */
    private int mPageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_refresh_more_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TranslucentStatusUtils.resetStatusBar(getActivity());
        // The title bar belongs to the host activity, so it is hidden there while this fragment
        // shows its own search header.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        url = getArguments().getString(EXTRA_SEARCH_URL);
        tag = getArguments().getString(EXTRA_SEARCH_TAG);
        name = getArguments().getString(EXTRA_SEARCH_NAME);
        mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_f8f8f8));
        intHeaderPart();
    }

    private void intHeaderPart() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search
                // action starts a query; returning false lets the default handling of the action
                // continue.
                if (actionId == 3) {
                    queryMoneyBag(true);
                    KeyBoardUtils.closeKeybord(edtSearch, getActivity());
                }
                return false;
            }
        });
        // The cancel view runs the same fresh search as the keyboard action and also closes the
        // keyboard.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryMoneyBag(true);
                KeyBoardUtils.closeKeybord(edtSearch, getActivity());
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mDatas = new ArrayList<>();
        // The category name picks the adapter: two names use DiscountAdapter, one uses
        // SearchVideoAdapter and two use SearchSearchAdapter. Any other name, null included, falls
        // to NewWorksAdapter. Every choice is built over the same mDatas list.
        if ("特惠".equals(name) || "母婴".equals(name))
            mAdapter = new DiscountAdapter(getActivity(), mDatas, name);
        else if ("视频".equals(name))
            mAdapter = new SearchVideoAdapter(getActivity(), mDatas, tag, name);
        else if ("段子".equals(name) || "颜值".equals(name))
            mAdapter = new SearchSearchAdapter(getActivity(), mDatas, tag, name);
        else
            mAdapter = new NewWorksAdapter(getActivity(), mDatas, 0, name);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 获得列表
     */
    private void queryMoneyBag(final boolean doRefresh) {
        // A refresh restarts paging; a load-more keeps the page reached by the last request that
        // returned rows.
        if (doRefresh)
            mPageIndex = 1;
        String title = edtSearch.getText().toString();
        // An empty keyword shows a prompt toast and sends no request, so neither the list nor the
        // load-more state changes.
        if ("".equals(title)) {
            ToastUtil.showCustomToast("请输入关键词");
        } else {
            // Requests 20 rows for the keyword at the current page. The doRefresh flag captured
            // here decides in the callbacks whether the results replace or extend the list.
            YXTKApi.queryWorks(url, title, mPageIndex, 20,
                    new YxtkAsyncHttpResponseHandler<MarketModel>(MarketModel.class) {
                        @Override
                        public void onSuccess(MarketModel data) {
                            if (data != null) {
                                if (data.getRows() != null && data.getRows().size() > 0) {
                                    if (doRefresh) {
                                        // On refresh the old results are dropped before the new
                                        // page is added. The total count is flashed only on this
                                        // path, not for later pages.
                                        if (mAdapter != null) {
                                            mAdapter.clear();
                                            mDatas.clear();
                                            mDatas.addAll(data.getRows());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mAdapter = new SearchVideoAdapter(getActivity(), data.getRows(), tag, name);
                                            mListView.setAdapter(mAdapter);
                                        }
                                        displayNumber(data.getCount());
                                    } else {
                                        mDatas.addAll(data.getRows());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mPageIndex += 1;
                                } else {
                                    // An empty page clears the list and shows the toast only when
                                    // it was page 1, which covers every empty refresh because
                                    // refresh set the page back to 1. An empty later page leaves
                                    // the rows already shown.
                                    if (mPageIndex == 1) {
                                        if (mAdapter != null) {
                                            mAdapter.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        ToastUtil.showWhiteToast(getActivity());
                                    }
                                }
                            } else {
                                // A null response clears the list and shows the toast whatever
                                // page was requested.
                                if (mAdapter != null) {
                                    mAdapter.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                ToastUtil.showWhiteToast(getActivity());
                            }
                            // More pages are offered only while the rows held are fewer than the
                            // server count and the page was not empty. With a count of 45, 40 loaded
                            // rows keep load-more on and 45 turn it off. A null response turns it off.
                            if (data == null || mDatas.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                                mLoadMoreListViewContainer.loadMoreFinish(false, false);
                            } else {
                                mLoadMoreListViewContainer.loadMoreFinish(false, true);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            // Only a failed load-more marks the load-more footer as failed with a
                            // retry message; a failed refresh runs just the base handler's
                            // onFailure.
                            if (!doRefresh) {
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                            }
                        }

                        @Override
                        public void onMessage(int errorCode, String errorMessage) {
                            super.onMessage(errorCode, errorMessage);
                            // Server-reported errors follow the same rule: only a load-more marks
                            // the footer as failed.
                            if (!doRefresh) {
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                            }
                        }
                    });
        }
    }

    /**
     * loadData starts a fresh search from page 1 with the current keyword; loadDataMore requests
     * the page held in mPageIndex and appends it.
     */
    @Override
    public void loadData() {
        queryMoneyBag(true);
    }

    @Override
    public void loadDataMore() {
        queryMoneyBag(false);
    }

    public void displayNumber(int number) {
        // Counts of zero or less show nothing. MessageFormat formats the number with the locale's
        // grouping, so 1234 can appear as 1,234 in the tip.
        if (number > 0) {
            newsCountTip.setText(MessageFormat.format("{0}条相关消息", number));
            newsCountTip.setVisibility(View.VISIBLE);
//            显示1000毫秒后就隐藏它。
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    newsCountTip.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Glide.clear on the list view cancels its pending image loads when the fragment pauses;
        // onDestroy goes further and empties Glide's whole memory cache.
        Glide.clear(mListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(mContext).clearMemory();
    }
}
