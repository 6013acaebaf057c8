/*
 * Base for fragments whose layout holds a pull-to-refresh grid. initRefreshView finds the widget
 * inside the given root view and keeps its inner GridView. It stamps the last-updated label with
 * the call time, once only, and applies the pull mode. Pull-down and pull-up gestures go to the
 * two abstract hooks. Call initRefreshView before loading, because loading reads
 * mPullToRefreshGridView.
 */
package com.evsavo.app.ext.core.base;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;

import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshGridView;
import com.tingfv.app.yidu.R;

@Deprecated
public abstract class BaseGridViewExtFragment extends BaseExtFragment {

    protected PullToRefreshGridView mPullToRefreshGridView;
    protected GridView mGridView;

    protected void initRefreshView(View v, PullToRefreshBase.Mode mode) {
        // The id comes from getRefreshViewId, which subclasses may override; the cast throws if
        // that id names another view type.
        mPullToRefreshGridView = (PullToRefreshGridView) v.findViewById(getRefreshViewId());

        mGridView = mPullToRefreshGridView.getRefreshableView();

        /**
         * 设置刷新时间
         */
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        mPullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 设置模式
        mPullToRefreshGridView.setMode(mode);

        // Set a listener to be invoked when the list should be refreshed.
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                pullUpToRefresh();
            }
        });
    }

    protected int getRefreshViewId() {
        return R.id.pull_to_refresh_grid_view;
    }

    protected void loading() {
        // new Handler() binds to the calling thread's looper, so call loading on a thread that has
        // one, normally the main thread; the refreshing state appears 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshGridView.setRefreshing(true);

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
