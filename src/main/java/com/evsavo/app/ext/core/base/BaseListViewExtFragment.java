/*
 * Base for fragments whose layout holds a pull-to-refresh list. initRefreshView takes the
 * fragment's root view, finds the widget by getRefreshViewId and keeps the inner ListView. It
 * switches off the list's overscroll effect, sets the pull mode and stamps the last-updated label
 * with the call time. Pull-down and pull-up gestures go to two abstract hooks. Call it before
 * loading, which reads mPullToRefreshListView after a 500 ms delay.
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
public abstract class BaseListViewExtFragment extends BaseExtFragment {

    protected PullToRefreshListView mPullToRefreshListView;
    protected ListView mListView;

    protected void initRefreshView(View v, PullToRefreshBase.Mode mode) {
        // Searching v rather than the activity keeps the lookup inside this fragment's own layout,
        // so pass the view created for this fragment.
        mPullToRefreshListView = (PullToRefreshListView) v.findViewById(getRefreshViewId());

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshListView.setMode(mode);
        /**
         * 设置刷新时间
         */
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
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
                // Only the refreshing state is shown. Unlike the list activity base, no hook is
                // called here, so the subclass must start its own load.
                mPullToRefreshListView.setRefreshing(true);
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
