/*
 * Binds TrafficStatisticsFragment's two counter TextViews by id from the inflated view, each one
 * required so that a missing id fails binding. reset sets both fields back to null.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class TrafficStatisticsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.TrafficStatisticsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_accept_count, "field 'txtAcceptCount'");
    target.txtAcceptCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_send_count, "field 'txtSendCount'");
    target.txtSendCount = (android.widget.TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.TrafficStatisticsFragment target) {
    target.txtAcceptCount = null;
    target.txtSendCount = null;
  }
}
