/*
 * Binds LoveListActivity's title bar. inject stores imgLeft and tvTitle, and gives imgLeft a click
 * listener that forwards the tapped view to doReturnAction. reset nulls both fields but does not
 * remove that listener from the view.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class LoveListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.LoveListActivity target, Object source) {
    View view;
    // target is declared final so the anonymous listener can call doReturnAction on it.
    view = finder.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'doReturnAction'");
    target.imgLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.doReturnAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.LoveListActivity target) {
    target.imgLeft = null;
    target.tvTitle = null;
  }
}
