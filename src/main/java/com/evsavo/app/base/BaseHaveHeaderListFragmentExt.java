/*
 * Pull-to-refresh fragment whose list has a header view, with both the header and the rows loaded
 * first from CacheManager and then from the server. mLoadingList is the only busy flag: it is set
 * before each list request and cleared by finishListLoad() after a success or a failure. While it
 * is set, neither pull-down nor scrolling starts another request. Responses are parsed and cached
 * in AsyncTasks off the main thread and reach the views only while the fragment is still added.
 * Header loads have no busy flag and no error view, so a failed header request leaves the header
 * that was last bound.
 */
package com.evsavo.app.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evsavo.app.bean.ListEntity;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.widget.EmptyLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tingfv.app.yidu.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * List of T1 rows under a header bound from a T0 bean. Both show their cached copy first and are
 * then asked from the server: remoteHeaderData() with mHeaderHandler, remoteListData() with
 * mListHandler for page mCurrentPage. Pull down reloads both, scrolling to the footer loads the
 * next page.
 */
public abstract class BaseHaveHeaderListFragmentExt<T0, T1> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    private static final int FIRST_PAGE = 1;
    /**
     * A page shorter than this is taken as the last one; 45 rows arrive as pages of 20, 20 and 5,
     * and the third page sets STATE_NO_MORE.
     */
    private static final int PAGE_SIZE = 20;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected EmptyLayout mErrorLayout;
    protected ListBaseAdapter<T1> mAdapter;
    /**
     * Page of the list request in flight, or of the last page loaded.
     */
    protected int mCurrentPage = FIRST_PAGE;
    private boolean mLoadingList;

    protected AsyncHttpResponseHandler mHeaderHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            if (isAdded()) {
                // A response can arrive after the fragment is detached, when getActivity() would
                // be null, so it is dropped then.
                new HeaderTask(getActivity(), responseBytes).execute();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        }
    };

    protected AsyncHttpResponseHandler mListHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            if (isAdded()) {
                // The page is fixed when the response arrives, so the parse task caches it under
                // that page's key.
                new ListTask(getActivity(), mCurrentPage, responseBytes).execute();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            if (isAdded()) {
                // A network failure takes the same path as a parse failure in ListTask.
                onListFailed();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bases_fragment_pull_list, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.bases_swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) view.findViewById(R.id.bases_list_view);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.bases_error_layout);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows the loading view and reloads; if a load is already running,
                // onRefresh() returns without a new request.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefresh();
            }
        });
        View header = initHeaderView();
        if (header != null) {
            // The header is added before setAdapter(), which ListView on older Android versions
            // requires.
            mListView.addHeaderView(header);
        }
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The cache tasks run at the same time as the server requests; mLoadingList is set after
        // they start, which is enough because their onPostExecute runs on the main thread only
        // after this method returns.
        new HeaderCacheTask(getActivity()).execute();
        new ListCacheTask(getActivity()).execute();
        mLoadingList = true;
        remoteHeaderData();
        remoteListData();
    }

    protected abstract View initHeaderView();

    protected abstract String getHeaderCacheKey();

    /**
     * Page n of the list is cached under this prefix + "_" + n.
     */
    protected abstract String getListCachePrefix();

    protected abstract void remoteHeaderData();

    /**
     * The bean is cached only when it is Serializable; otherwise HeaderCacheTask finds nothing
     * next time.
     */
    protected abstract T0 getHeaderBean(ByteArrayInputStream is);

    protected abstract void bindHeader(T0 data);

    protected abstract ListBaseAdapter<T1> getListAdapter();

    protected abstract void remoteListData();

    /**
     * An exception or a null result counts as a failed load.
     */
    protected abstract ListEntity<T1> parseList(InputStream is) throws Exception;

    /**
     * Receives the ListEntity that ListTask stored for page 1.
     */
    protected abstract ListEntity<T1> parseListCacheData(Serializable serializable);

    @Override
    public void onRefresh() {
        if (mLoadingList) {
            // A busy list only stops the pull spinner; the running load clears mLoadingList when
            // it ends.
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Going back to page 1 makes showList() replace the rows instead of appending.
        mCurrentPage = FIRST_PAGE;
        mLoadingList = true;
        remoteHeaderData();
        remoteListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page only when idle, when the adapter has more, and when the last row is
        // visible; for example, first 15 plus 6 visible reaches 21 of 21 items.
        if (!mLoadingList && mAdapter != null
                && mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The page is counted up before the request; onListFailed() counts it back down.
            mCurrentPage++;
            mLoadingList = true;
            remoteListData();
        }
    }

    private String getListCacheKey(int page) {
        // For example, prefix "p" and page 3 give the key "p_3".
        return getListCachePrefix() + "_" + page;
    }

    private void showList(List<T1> data, int page) {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (page == FIRST_PAGE) {
            mAdapter.clear();
        }
        int size = data == null ? 0 : data.size();
        // If no rows are shown after this page the state is STATE_NONE, a short page gives
        // STATE_NO_MORE, and a full page of 20 gives STATE_LOAD_MORE.
        if (mAdapter.getDataSize() + size == 0) {
            mAdapter.setState(ListBaseAdapter.STATE_NONE);
        } else if (size < PAGE_SIZE) {
            mAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
        } else {
            mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
        }
        mAdapter.addData(data);
    }

    private void onListFailed() {
        // A failed later page steps back so the next scroll asks for it again. A failed first page
        // shows the error view only when the cache left the list empty.
        if (mCurrentPage > FIRST_PAGE) {
            mCurrentPage--;
        } else if (mAdapter.getDataSize() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        finishListLoad();
    }

    private void finishListLoad() {
        // Clearing the flag is what lets pull-down and scrolling start the next load.
        mLoadingList = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private class HeaderTask extends AsyncTask<Void, Void, T0> {
        private final Context mContext;
        private final byte[] mData;

        HeaderTask(Context context, byte[] data) {
            // The application context keeps the task from holding the activity while it runs.
            mContext = context.getApplicationContext();
            mData = data;
        }

        @Override
        protected T0 doInBackground(Void... params) {
            try {
                T0 header = getHeaderBean(new ByteArrayInputStream(mData));
                if (header instanceof Serializable) {
                    CacheManager.saveObject(mContext, (Serializable) header, getHeaderCacheKey());
                }
                return header;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(T0 header) {
            // A parse failure gives null and leaves the current header in place.
            if (isAdded() && header != null) {
                bindHeader(header);
            }
        }
    }

    private class HeaderCacheTask extends AsyncTask<Void, Void, T0> {
        private final Context mContext;

        HeaderCacheTask(Context context) {
            mContext = context.getApplicationContext();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected T0 doInBackground(Void... params) {
            // Returns null when nothing is cached under the key, and then no header is bound.
            return (T0) CacheManager.readObject(mContext, getHeaderCacheKey());
        }

        @Override
        protected void onPostExecute(T0 header) {
            if (isAdded() && header != null) {
                bindHeader(header);
            }
        }
    }

    private class ListTask extends AsyncTask<Void, Void, ListEntity<T1>> {
        private final Context mContext;
        private final int mPage;
        private final byte[] mData;

        ListTask(Context context, int page, byte[] data) {
            mContext = context.getApplicationContext();
            mPage = page;
            mData = data;
        }

        @Override
        protected ListEntity<T1> doInBackground(Void... params) {
            try {
                ListEntity<T1> list = parseList(new ByteArrayInputStream(mData));
                if (list != null) {
                    // Every page is cached under its own key, but ListCacheTask reads back only
                    // page 1.
                    CacheManager.saveObject(mContext, list, getListCacheKey(mPage));
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ListEntity<T1> list) {
            if (!isAdded()) {
                return;
            }
            if (list == null) {
                // A parse failure is handled like a network failure, including the step back of
                // the page.
                onListFailed();
            } else {
                showList(list.getList(), mPage);
                // The rows are shown before the flag is cleared, so onScroll() sees the adapter's
                // new state before it can start another load.
                finishListLoad();
            }
        }
    }

    /**
     * Shows the cached first page while the server is asked; a server answer that came first wins.
     */
    private class ListCacheTask extends AsyncTask<Void, Void, ListEntity<T1>> {
        private final Context mContext;

        ListCacheTask(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        protected ListEntity<T1> doInBackground(Void... params) {
            Serializable seri = CacheManager.readObject(mContext, getListCacheKey(FIRST_PAGE));
            // Without a cached entry there is nothing to show, and the loading view stays until
            // the server answers.
            return seri == null ? null : parseListCacheData(seri);
        }

        @Override
        protected void onPostExecute(ListEntity<T1> list) {
            if (isAdded() && list != null && mLoadingList && mAdapter.getDataSize() == 0) {
                // finishListLoad() is not called, so the spinner and mLoadingList stay set until
                // the server request ends.
                showList(list.getList(), FIRST_PAGE);
            }
        }
    }
}
