/*
 * Binds this fragment's one extra view after the base list fragment's own bindings. inject looks
 * up news_count_tip as a required view and casts it to a TextView. reset undoes the base bindings,
 * then nulls newsCountTip.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseListLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

// Generated code from Butter Knife. Do not modify!
public class NewWorkListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.NewWorkListFragment target, Object source) {
    BaseListLoadMoreFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.NewWorkListFragment target) {
    BaseListLoadMoreFragment$$ViewInjector.reset(target);
    target.newsCountTip = null;
  }
}
