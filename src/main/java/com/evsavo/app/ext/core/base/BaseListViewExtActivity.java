/*
 * Base for activities with a pull-to-refresh list. initRefreshView finds the widget in the
 * activity's own layout and keeps the inner ListView. It turns off the list's overscroll effect,
 * sets the pull mode and stamps the last-updated label with the call time. Pull-down and pull-up
 * gestures go to two abstract hooks. loading, called after initRefreshView, waits 500 ms, shows
 * the refreshing state and starts a pull-down load itself.
 */
package com.evsavo.app.ext.core.base;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshListView;
import com.tingfv.app.yidu.R;

@Deprecated
public abstract class BaseListViewExtActivity extends BaseExtActivity {

    protected PullToRefreshListView mPullToRefreshListView;
    protected ListView mListView;

    protected void initRefreshView(PullToRefreshBase.Mode mode) {
        // The lookup searches the activity's content view, so setContentView must come first; if
        // nothing is found the widget is null and the next line throws.
        mPullToRefreshListView = (PullToRefreshListView) findViewById(getRefreshViewId());
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshListView.setMode(mode);
        /**
         * 设置刷新时间
         */
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Set a listener to be invoked when the list should be refreshed.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUpToRefresh();
            }
        });
    }

    protected int getRefreshViewId() {
        return R.id.pull_to_refresh_listview;
    }

    protected void loading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.setRefreshing(true);
                // Calls the subclass load directly instead of waiting for a user gesture, so
                // calling loading alone fetches the first data.
                pullDownToRefresh();
            }
        }, 500);
    }
    /**
     * 下拉刷新操作
     */
    protected abstract void pullDownToRefresh();
    /**
     * 上拉刷新操作
     */
    protected abstract void pullUpToRefresh();
}
