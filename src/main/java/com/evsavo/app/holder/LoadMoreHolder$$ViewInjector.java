/*
 * Binds the load-more footer's three views to the LoadMoreHolder fields by their layout IDs.
 * inject fills the fields, and reset clears them.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class LoadMoreHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoadMoreHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the ID is missing from
    // the source.
    view = finder.findRequiredView(source, R.id.load_more_content, "field 'mLoadMoreContent'");
    target.mLoadMoreContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.load_more_progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.load_more_text, "field 'mTvLoadMore'");
    target.mTvLoadMore = (TextView) view;
  }

  public static void reset(LoadMoreHolder target) {
    target.mLoadMoreContent = null;
    target.mProgress = null;
    target.mTvLoadMore = null;
  }
}
