/*
 * Binds this fragment's one extra view: inject first runs the parent grid injector, then looks up
 * the required news_count_tip view into newsCountTip, and reset clears both in the same order.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseGridLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class NewWorkVideoFragment2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewWorkVideoFragment2 target, Object source) {
    // The parent's views (such as the grid) are bound before this class's own field.
    BaseGridLoadMoreFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (TextView) view;
  }

  public static void reset(NewWorkVideoFragment2 target) {
    BaseGridLoadMoreFragment$$ViewInjector.reset(target);

      target.newsCountTip = null;
  }
}
