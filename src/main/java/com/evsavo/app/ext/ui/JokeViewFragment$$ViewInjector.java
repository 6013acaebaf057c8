/*
 * Binds JokeViewFragment's txtTitle and txtContent to the txt_title and txt_content views of the
 * given source, failing if either id is missing. reset sets both fields back to null.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

// Generated code from Butter Knife. Do not modify!
public class JokeViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.JokeViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = (android.widget.TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.JokeViewFragment target) {
    target.txtTitle = null;
    target.txtContent = null;
  }
}
