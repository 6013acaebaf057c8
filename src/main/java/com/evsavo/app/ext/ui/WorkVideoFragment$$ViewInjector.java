/*
 * Binds the news count tip of a WorkVideoFragment: inject looks up the required
 * R.id.news_count_tip view in the source and casts it to TextView, and reset clears that field
 * again.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WorkVideoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.WorkVideoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.WorkVideoFragment target) {
    target.newsCountTip = null;
  }
}
