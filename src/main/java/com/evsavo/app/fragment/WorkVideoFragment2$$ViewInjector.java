/*
 * Binds the view with id news_count_tip from the given source into the fragment's newsCountTip
 * field, after the base grid fragment's own bindings. reset undoes both in the same order and
 * nulls the field.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseGridLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class WorkVideoFragment2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.WorkVideoFragment2 target, Object source) {
    BaseGridLoadMoreFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (TextView) view;
  }

  public static void reset(com.evsavo.app.fragment.WorkVideoFragment2 target) {
    BaseGridLoadMoreFragment$$ViewInjector.reset(target);
    target.newsCountTip = null;
  }
}
