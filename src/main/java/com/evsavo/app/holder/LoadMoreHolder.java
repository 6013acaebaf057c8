/*
 * Draws the footer row at the bottom of a list. BaseHolder calls initView to inflate the row and
 * bind its views, then calls refreshUI with a state number. That state selects one of three looks:
 * loading, no more, or hidden. The last state passed in is kept in mCurrentState for callers to
 * query.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.tingfv.app.yidu.R;

/**
 * 列表底部"加载更多"的Holder，数据为当前状态
 */
public class LoadMoreHolder extends BaseHolder<Integer> {

    /**
     * 还有更多，正在加载
     */
    public static final int STATE_LOADING = 0;
    /**
     * 没有更多了
     */
    public static final int STATE_NO_MORE = 2;
    /**
     * 已全部显示，不显示底部
     */
    public static final int STATE_HIDE = 3;

    @InjectView(R.id.load_more_content)
    LinearLayout mLoadMoreContent;

    @InjectView(R.id.load_more_progress)
    ProgressBar mProgress;

    @InjectView(R.id.load_more_text)
    TextView mTvLoadMore;

    /**
     * No initializer: BaseHolder's constructor runs initView first, and the default 0 is
     * STATE_LOADING anyway.
     */
    private int mCurrentState;

    @Override
    protected View initView() {
        View view = View.inflate(AppContext.context(), R.layout.holders_item_load_more, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void refreshUI(Integer state) {
        mCurrentState = state;

        switch (mCurrentState) {
            case STATE_NO_MORE:
                // The content is made visible again in case an earlier STATE_HIDE collapsed it.
                mLoadMoreContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mTvLoadMore.setText(R.string.holders_no_more);
                break;

            case STATE_HIDE:
                // The root wraps the content, so the footer row collapses to no height.
                mLoadMoreContent.setVisibility(View.GONE);
                break;

            default:
                mLoadMoreContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mTvLoadMore.setText(R.string.holders_loading_more);
                break;
        }
    }

    /**
     * Returns the state given to the last refreshUI call, or 0 if none has been made.
     */
    public int getCurrentState() {
        return mCurrentState;
    }
}
