/*
 * List fragment that runs its loads one at a time under mState. onRefresh, the error view and
 * onScroll set mCurrentPage and mState, then call requestData(), which chooses between the cache
 * and the server for the key from getCacheKeyPrefix(). A parsed or cached page goes through
 * deliver(), which calls executeOnLoadDataSuccess or executeOnLoadDataError and then
 * executeOnLoadFinish to reset mState to STATE_NONE. A network failure takes the same last two
 * steps directly. Subclasses supply the adapter, the parsing, the cache key and the request
 * itself.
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
import com.evsavo.app.util.TDevice;
import com.evsavo.app.widget.EmptyLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tingfv.app.yidu.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Pull-to-refresh list fragment. A page is read from the cache under getCacheKeyPrefix() while
 * that entry is fresh (or when offline); otherwise sendRequestData() asks the server with mHandler,
 * whose response goes through parseList() and is cached. Scrolling to the footer loads the next
 * page.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    /**
     * STATE_NONE means idle, STATE_REFRESH a page-1 load and STATE_LOADMORE a load of a later
     * page; only idle lets a new pull or scroll start.
     */
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOADMORE = 2;

    /** Number of the first page sent to the server. */
    protected static final int FIRST_PAGE = 1;
    /** Rows of a full page; a shorter page is the last one. */
    protected static final int PAGE_SIZE = 20;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected EmptyLayout mErrorLayout;
    protected ListBaseAdapter<T> mAdapter;
    protected int mCatalog = 1;
    protected int mCurrentPage = FIRST_PAGE;
    protected int mState = STATE_NONE;

    protected AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            if (isAdded()) {
                new ParserTask(getActivity(), getCacheKeyPrefix(), responseBytes).execute();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            if (isAdded()) {
                // The error step runs before the finish step because it needs mState still at
                // STATE_LOADMORE to step the page back, and executeOnLoadFinish() resets it.
                executeOnLoadDataError();
                executeOnLoadFinish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bases_fragment_pull_list, container, false);
        // Subclasses that override initView(view) must call it here through super, or every list
        // field stays null.
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.bases_swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) view.findViewById(R.id.bases_list_view);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.bases_error_layout);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = FIRST_PAGE;
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                // Passing true skips a fresh cache while online, so a tap asks the server again.
                requestData(true);
            }
        });
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (requestDataIfViewCreated()) {
            mCurrentPage = FIRST_PAGE;
            mState = STATE_REFRESH;
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // Passing false lets a fresh cached page show without a request.
            requestData(false);
        }
    }

    /**
     * Whether the first page is requested as soon as the view exists.
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    /**
     * Seconds a cached page stays fresh.
     */
    protected long getAutoRefreshTime() {
        // 43200 seconds, or 12 hours; isReadCacheData() compares it in milliseconds as 43,200,000.
        return 12 * 60 * 60;
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    /**
     * Cache key of the page being loaded.
     */
    protected abstract String getCacheKeyPrefix();

    protected abstract ListEntity<T> parseList(InputStream is) throws Exception;

    protected abstract ListEntity<T> readList(Serializable seri);

    /**
     * Sends the request of page mCurrentPage with mHandler.
     */
    protected abstract void sendRequestData();

    protected void requestData(boolean refresh) {
        String key = getCacheKeyPrefix();
        if (isReadCacheData(refresh, key)) {
            readCacheData(key);
        } else {
            sendRequestData();
        }
    }

    private boolean isReadCacheData(boolean refresh, String key) {
        // With no cached entry the server is always asked.
        if (!CacheManager.isExistDataCache(getActivity(), key)) {
            return false;
        }
        if (!TDevice.hasInternet()) {
            // Offline, any cached entry is used, even a stale one or one for a refresh.
            return true;
        }
        // CacheManager keeps each entry as a private file named by its key.
        long age = System.currentTimeMillis() - getActivity().getFileStreamPath(key).lastModified();
        // A refresh while online always goes to the server; an entry written 13 hours ago is
        // 46,800,000 ms old, which is over 43,200,000, so the server is asked.
        return !refresh && age <= getAutoRefreshTime() * 1000;
    }

    protected void readCacheData(String key) {
        new CacheTask(getActivity(), key).execute();
    }

    @Override
    public void onRefresh() {
        if (mState != STATE_NONE) {
            // A running load keeps its own spinner and clears it in executeOnLoadFinish().
            return;
        }
        mListView.setSelection(0);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = FIRST_PAGE;
        mState = STATE_REFRESH;
        requestData(true);
    }

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    protected void executeOnLoadDataSuccess(List<T> data) {
        if (data == null) {
            // A null page is handled as zero rows.
            data = new ArrayList<T>();
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (mCurrentPage == FIRST_PAGE) {
            mAdapter.clear();
        }
        if (mAdapter.getDataSize() + data.size() == 0) {
            mAdapter.setState(ListBaseAdapter.STATE_NONE);
            // With a header present, an empty list keeps showing the header instead of the no-data
            // view.
            if (mListView.getHeaderViewsCount() == 0) {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        } else if (data.size() < PAGE_SIZE) {
            mAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
        } else {
            mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
        }
        mAdapter.addData(data);
    }

    protected void executeOnLoadDataError() {
        // The error view shows only when nothing at all is on screen; a failed refresh keeps the
        // old rows.
        if (mAdapter.getDataSize() == 0 && mListView.getHeaderViewsCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else if (mState == STATE_LOADMORE) {
            // The failed page is asked for again on the next scroll to the end.
            mCurrentPage--;
        }
    }

    protected void executeOnLoadFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
        mState = STATE_NONE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling loads the next page only when idle, when the adapter reports more, and when
        // the last item is in view.
        if (mState == STATE_NONE && mAdapter != null
                && mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The page is counted up before the request; executeOnLoadDataError() steps it back on
            // failure.
            mCurrentPage++;
            mState = STATE_LOADMORE;
            requestData(false);
        }
    }

    private void deliver(ListEntity<T> list) {
        if (list == null) {
            executeOnLoadDataError();
        } else {
            executeOnLoadDataSuccess(list.getList());
        }
        // The finish step runs after both outcomes, so mState always returns to STATE_NONE once a
        // page is delivered.
        executeOnLoadFinish();
    }

    /**
     * Parses a response off the main thread and caches the page under the key it was asked with.
     */
    private class ParserTask extends AsyncTask<Void, Void, ListEntity<T>> {
        private final Context mContext;
        private final String mKey;
        private final byte[] mData;

        ParserTask(Context context, String key, byte[] data) {
            mContext = context.getApplicationContext();
            mKey = key;
            mData = data;
        }

        @Override
        protected ListEntity<T> doInBackground(Void... params) {
            try {
                ListEntity<T> list = parseList(new ByteArrayInputStream(mData));
                if (list != null) {
                    // Only a parsed page is cached, so a failed parse leaves the previous entry in
                    // place.
                    CacheManager.saveObject(mContext, list, mKey);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ListEntity<T> list) {
            if (isAdded()) {
                deliver(list);
            }
        }
    }

    /**
     * Reads a cached page; without one the server is asked instead.
     */
    private class CacheTask extends AsyncTask<Void, Void, ListEntity<T>> {
        private final Context mContext;
        private final String mKey;

        CacheTask(Context context, String key) {
            mContext = context.getApplicationContext();
            mKey = key;
        }

        @Override
        protected ListEntity<T> doInBackground(Void... params) {
            Serializable seri = CacheManager.readObject(mContext, mKey);
            // readList() turns the stored object back into a page.
            return seri == null ? null : readList(seri);
        }

        @Override
        protected void onPostExecute(ListEntity<T> list) {
            if (!isAdded()) {
                return;
            }
            if (list == null) {
                // mState is left as set, and the server response later finishes the load.
                sendRequestData();
            } else {
                deliver(list);
            }
        }
    }
}
