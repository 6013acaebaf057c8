/*
 * Shows a paged private-mail list, either the inbox or the outbox depending on the STATE argument.
 * A refresh or load-more runs queryData, which calls the matching API with a page number and a
 * page size of 20. data2List then merges each page into mWorkInfot and advances mPageIndex. After
 * each successful page, the load-more footer is told whether further pages exist, and a
 * MailboxRedOpenEvent triggers a fresh reload.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.adapter.MailboxAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MailboxItemList;
import com.evsavo.app.bean.MailboxItemModel;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.MailboxRedOpenEvent;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 信箱
 */
public class MailboxFragment extends BaseListLoadMoreFragment {

    protected static final String TAG = MailboxFragment.class.getSimpleName();

    /**
     * Values of the STATE argument: 0 selects the inbox and 1 selects the outbox.
     */
    public static final int EXTRA_COLLECT = 0;//收件箱
    public static final int EXTRA_HAIR = 1;//发件箱
    private List<MailboxItemModel> mWorkInfot;
    private MailboxAdapter mAdapter;
    /**
     * Next page to request on load-more. It is reset to 1 on refresh and incremented only when a
     * page brings rows.
     */
    private int mPageIndex = 1;

    @InjectView(R.id.empty_container)
    TextView emptyContainer;

    /**
     * Holds -1 until onViewCreated reads the argument; while it is neither 0 nor 1, queryData
     * sends no request.
     */
    private int state = -1;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The isRegistered check avoids a second registration if the view is created again while
        // this instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListView.setDivider(getResources().getDrawable(R.color.grey_f2f2f2));
        mListView.setDividerHeight((int) getResources().getDimension(R.dimen.size_0_5));
        mListView.setEmptyView(emptyContainer);

        // The fragment needs arguments. A missing STATE key defaults to the inbox.
        state = getArguments().getInt("STATE", EXTRA_COLLECT);
        autoRefresh();
    }

    public void onEventMainThread(MailboxRedOpenEvent event) {
        autoRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_refresh_more_mailbox;
    }

    @Override
    public void loadData() {
        queryData(true);
    }

    @Override
    public void loadDataMore() {
        queryData(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void queryData(final boolean doRefresh) {
        // Both branches are identical apart from the API called: inbox or outbox.
        if (state == EXTRA_COLLECT) {
            // A refresh always asks for page 1; a load-more asks for mPageIndex.
            YXTKApi.privatemailinboxlist(doRefresh ? 1 : mPageIndex, 20,
                    new YxtkAsyncHttpResponseHandler<MailboxItemList>(MailboxItemList.class) {
                        @Override
                        public void onSuccess(MailboxItemList data) {
                            data2List(data.getRows(), doRefresh);
                            // Load-more stops when the accumulated rows reach the server's count
                            // or a page is empty. For example, with a count of 45, pages of 20, 20
                            // and 5 bring the list to 45, and the third response turns
                            // more-loading off.
                            if (mWorkInfot.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                                mLoadMoreListViewContainer.loadMoreFinish(false, false);
                            } else {
                                mLoadMoreListViewContainer.loadMoreFinish(false, true);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            super.onFailure(statusCode, headers, bytes, throwable);
                            // A failed refresh adds nothing here; only a failed load-more shows
                            // the tap-to-retry message in the footer.
                            if (!doRefresh)
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }

                        @Override
                        public void onMessage(int errorCode, String errorMessage) {
                            super.onMessage(errorCode, errorMessage);
                            if (!doRefresh)
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }
                    });
        } else if (state == EXTRA_HAIR) {
            YXTKApi.privatemailoutboxlist(doRefresh ? 1 : mPageIndex, 20,
                    new YxtkAsyncHttpResponseHandler<MailboxItemList>(MailboxItemList.class) {
                        @Override
                        public void onSuccess(MailboxItemList data) {
                            data2List(data.getRows(), doRefresh);
                            if (mWorkInfot.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                                mLoadMoreListViewContainer.loadMoreFinish(false, false);
                            } else {
                                mLoadMoreListViewContainer.loadMoreFinish(false, true);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            super.onFailure(statusCode, headers, bytes, throwable);
                            if (!doRefresh)
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }

                        @Override
                        public void onMessage(int errorCode, String errorMessage) {
                            super.onMessage(errorCode, errorMessage);
                            if (!doRefresh)
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                        }
                    });
        }
    }

    private void data2List(List<MailboxItemModel> model, boolean doRefresh) {
        // The first page ever loaded is treated as a refresh, because mAdapter is still null.
        doRefresh = doRefresh || mAdapter == null;
        if (doRefresh) {
            mPageIndex = 1;
            mWorkInfot = new ArrayList<MailboxItemModel>();
        }
        if (null != model && model.size() > 0) {
            mWorkInfot.addAll(model);
            // Advancing only on non-empty pages means an empty response repeats the same page
            // number on the next load-more.
            mPageIndex++;
        }

        if (doRefresh) {
            // A refresh builds a new adapter over the new list; an appended page only notifies the
            // existing one.
            mAdapter = new MailboxAdapter(mContext, mWorkInfot, state);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
