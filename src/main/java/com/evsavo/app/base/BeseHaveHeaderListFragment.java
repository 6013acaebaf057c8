package com.evsavo.app.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.widget.EmptyLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import cz.msebera.android.httpclient.Header;

/**
 * List fragment whose list header shows a detail bean (T1) above the rows (T0). The detail is
 * requested by requestDetailData() when the view is created and on refresh; its response, sent to
 * mDetailHandler, goes through getDetailBean() and is cached under getDetailCacheKey(). When
 * requestDataIfViewCreated() is false the list is first requested once the detail has arrived.
 */
public abstract class BeseHaveHeaderListFragment<T0, T1> extends BaseListFragment<T0> {

    private boolean mListWaitsForDetail;

    protected AsyncHttpResponseHandler mDetailHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            if (isAdded()) {
                new DetailParserTask(getActivity(), getDetailCacheKey(), responseBytes).execute();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            if (isAdded()) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        View header = initHeaderView();
        if (header != null) {
            mListView.addHeaderView(header);
        }
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mListWaitsForDetail = true;
                requestDetailData(true);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListWaitsForDetail = !requestDataIfViewCreated();
        super.onViewCreated(view, savedInstanceState);
        requestDetailData(isRefresh());
    }

    @Override
    public void onRefresh() {
        if (mState == STATE_REFRESH) {
            return;
        }
        super.onRefresh();
        requestDetailData(true);
    }

    /**
     * Whether the first detail request skips the cache.
     */
    protected boolean isRefresh() {
        return false;
    }

    /**
     * Lets the host handle the back key first; true means it was consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected abstract View initHeaderView();

    /**
     * Loads the detail, from the server with mDetailHandler or with readDetailCacheData().
     */
    protected abstract void requestDetailData(boolean isRefresh);

    protected abstract String getDetailCacheKey();

    protected abstract T1 getDetailBean(ByteArrayInputStream is);

    protected abstract void executeOnLoadDetailSuccess(T1 detailBean);

    /**
     * Shows the detail cached under key; without one the page shows the network error.
     */
    protected void readDetailCacheData(String key) {
        new DetailCacheTask(getActivity(), key).execute();
    }

    private void deliverDetail(T1 detail) {
        if (detail == null) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            return;
        }
        executeOnLoadDetailSuccess(detail);
        if (mListWaitsForDetail) {
            mListWaitsForDetail = false;
            mCurrentPage = FIRST_PAGE;
            mState = STATE_REFRESH;
            requestData(false);
        }
    }

    private class DetailParserTask extends AsyncTask<Void, Void, T1> {
        private final Context mContext;
        private final String mKey;
        private final byte[] mData;

        DetailParserTask(Context context, String key, byte[] data) {
            mContext = context.getApplicationContext();
            mKey = key;
            mData = data;
        }

        @Override
        protected T1 doInBackground(Void... params) {
            try {
                T1 detail = getDetailBean(new ByteArrayInputStream(mData));
                if (detail instanceof Serializable) {
                    CacheManager.saveObject(mContext, (Serializable) detail, mKey);
                }
                return detail;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(T1 detail) {
            if (isAdded()) {
                deliverDetail(detail);
            }
        }
    }

    private class DetailCacheTask extends AsyncTask<Void, Void, T1> {
        private final Context mContext;
        private final String mKey;

        DetailCacheTask(Context context, String key) {
            mContext = context.getApplicationContext();
            mKey = key;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected T1 doInBackground(Void... params) {
            return (T1) CacheManager.readObject(mContext, mKey);
        }

        @Override
        protected void onPostExecute(T1 detail) {
            if (isAdded()) {
                deliverDetail(detail);
            }
        }
    }
}
