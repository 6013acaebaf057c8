/*
 * Base for activities built around a pull-to-refresh ScrollView. initRefreshView finds the widget
 * in the activity's layout, keeps the inner ScrollView and disables its overscroll effect. It
 * stamps the last-updated label with the call time, then sets the pull mode. Pull-down and pull-up
 * gestures go to two abstract hooks. loading posts to a Handler on the calling thread and, after
 * 500 ms, only shows the refreshing state.
 */
package com.evsavo.app.ext.core.base;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ScrollView;

import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshScrollView;
import com.tingfv.app.yidu.R;

@Deprecated
public abstract class BaseScrollViewExtActivity extends BaseExtActivity {

    protected PullToRefreshScrollView mPullToRefreshScrollView;
    protected ScrollView               mScrollView;

    protected void initRefreshView(PullToRefreshBase.Mode mode) {
        // Searches the activity's content view, so call after setContentView; a missing id leaves
        // a null widget and the next line throws.
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(getRefreshViewId());

        mScrollView = mPullToRefreshScrollView.getRefreshableView();

        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        /**
         * 设置刷新时间
         */
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        mPullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        mPullToRefreshScrollView.setMode(mode);
        // Set a listener to be invoked when the list should be refreshed.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullUpToRefresh();
            }
        });
    }

    protected int getRefreshViewId() {
        return R.id.pull_to_refresh_scrollview;
    }

    protected void loading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows the refreshing header only. This class calls no hook here, so a subclass
                // that needs data at start must begin the load itself.
                mPullToRefreshScrollView.setRefreshing(true);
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
