/*
 * Searches server-side recommendations by keyword and lists the results page by page.
 * onViewCreated installs a scroll listener that asks for the next page when the list rests on its
 * last row, and intHeaderPart wires the search key, cancel text and back icon and creates the
 * adapter over mDatas. Every fetch goes through queryRecommend. A refresh restarts at page 1, page
 * 1 results replace mDatas, later pages append, and mPageIndex advances after each page that has
 * rows. mLoading stays true from the request until onFinish, so the scroll listener does not start
 * a second request while one is pending.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.RecommendInfo;
import com.evsavo.app.bean.RecommendInfoList;
import com.evsavo.app.core.BaseListViewFragment;
import com.evsavo.app.holder.adapter.RecommendSearchAdapter;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchRecommendFragment extends BaseListViewFragment {

    /**
     * Next page to request. It starts at 1 and is advanced only by onSuccess.
     */
    private int mPageIndex = 1;
    private boolean mLoading = false;
    private List<RecommendInfo> mDatas;
    private RecommendSearchAdapter mAdapter;
    @InjectView(R.id.edt_search)
    EditText edtSearch;
    @InjectView(R.id.txt_cancel)
    TextView txtCancel;
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;

    /**
     * First visible row, saved when a next-page request is sent; onSuccess for a later page
     * scrolls back to it so the list does not jump.
     */
    private int currentPosition = 0;
    private String name;
    private String url;
    private String tag;
    public static final String EXTRA_SEARCH_URL = "extra_search_url";
    public static final String EXTRA_SEARCH_TAG = "extra_search_tag";
    public static final String EXTRA_SEARCH_NAME = "extra_search_name";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        url = getArguments().getString(EXTRA_SEARCH_URL);
        tag = getArguments().getString(EXTRA_SEARCH_TAG);
        name = getArguments().getString(EXTRA_SEARCH_NAME);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once the list stops at its last item
                if (scrollState == SCROLL_STATE_IDLE) {
                    // An idle stop on the last row sends a request only when none is pending.
                    if (!mLoading && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        queryRecommend(false);
                        currentPosition = mListView.getFirstVisiblePosition();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        intHeaderPart();

    }

    private void intHeaderPart() {

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
                // The keyboard's search action starts a fresh search from page 1 and closes the
                // keyboard. Returning false leaves the default handling in place.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    queryRecommend(true);
                    KeyBoardUtils.closeKeybord(edtSearch, getActivity());
                }
                return false;
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel text runs the same fresh search as the keyboard search action.
                queryRecommend(true);
                KeyBoardUtils.closeKeybord(edtSearch, getActivity());
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mDatas = new ArrayList<RecommendInfo>();
        mAdapter = new RecommendSearchAdapter(mDatas);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_recommend;
    }

    /**
     * With doRefresh false, the request uses mPageIndex as it stands, which already points at the
     * next page because onSuccess increments it after each page with rows. Each page asks for 20
     * rows.
     */
    private void queryRecommend(final boolean doRefresh) {
        if (doRefresh) {
            mPageIndex = 1;
        }
        String searchKey = edtSearch.getText().toString();
        // An empty key only shows a toast. No request is sent, so mLoading is untouched, although
        // mPageIndex may already have been reset to 1.
        if ("".equals(searchKey)) {
            ToastUtil.showCustomToast("请输入关键词");
        } else {

                mLoading = true;
                UserApi.recommendSearchList(searchKey, mPageIndex, 20,new YxtkAsyncHttpResponseHandler<RecommendInfoList>(RecommendInfoList.class) {
                    @Override
                    public void onSuccess(RecommendInfoList data) {
                        if (null != data) {
                            // Page 1 clears the old rows first, so a new search replaces the
                            // previous results instead of appending to them.
                            if (mPageIndex == 1) {
                                mDatas.clear();
                            }
                            if (data.getRows() != null && data.getRows().size() > 0) {
                                mDatas.addAll(data.getRows());
                                displayNumber(data.getCount());
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged(mDatas);
                                    if (mPageIndex != 1) {
                                        mListView.setSelection(currentPosition);

                                    }
                                    // Example: a first search returning 20 rows moves mPageIndex
                                    // to 2, so the next scroll to the end requests page 2.
                                    mPageIndex++;
                                }

                            } else if (mPageIndex == 1) {
                                mAdapter.notifyDataSetChanged(mDatas);
                                ToastUtil.showCustomToast("未找到匹配项");
                            }
                            // The footer gets state 0 while the server count differs from the rows
                            // held, otherwise state 3. Example: with a count of 45, 40 held rows
                            // give 0 and 45 give 3.
                            if (data.getCount() != mDatas.size() && data.getRows() != null) {
                                mAdapter.getLoadMoreHolder().setData(0);
                            } else {
                                mAdapter.getLoadMoreHolder().setData(3);
                            }
                        } else {
                            // With no data at all, page 1 hands null to the adapter and shows the
                            // not-found toast; later pages ignore it.
                            if (mPageIndex == 1) {
                                mAdapter.notifyDataSetChanged(null);
                                ToastUtil.showCustomToast("未找到匹配项");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                        if (!doRefresh) {
                        }
                    }

                    @Override
                    public void onMessage(int errorCode, String error) {
                        super.onMessage(errorCode, error);
                        if (!doRefresh) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Cleared on every outcome, so the scroll listener can request again.
                        mLoading = false;
                    }
                });
        }
    }

    @Override
    public void loadData() {
        queryRecommend(true);
    }

    /**
     * Shows the total count in the tip and hides it 1000 ms later through a Handler on the calling
     * thread's looper. A count of zero or less leaves the tip as it is.
     */
    public void displayNumber(int count) {
        if (count > 0) {
            newsCountTip.setText(MessageFormat.format("{0}条相关消息", count));
            newsCountTip.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsCountTip.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears Glide's image requests tied to the list while the fragment is paused.
        Glide.clear(mListView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(mContext).clearMemory();//内存缓存的清理
    }
}
