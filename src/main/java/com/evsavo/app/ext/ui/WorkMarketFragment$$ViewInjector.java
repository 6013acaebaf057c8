/*
 * Binds the required news_count_tip TextView to WorkMarketFragment.newsCountTip, and reset clears
 * that field to null.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WorkMarketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.WorkMarketFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (android.widget.TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.WorkMarketFragment target) {
    target.newsCountTip = null;
  }
}
