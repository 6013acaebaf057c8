/*
 * Binds the six views of a MarketIndexsFragment from a source to its fields by id and routes
 * clicks on its two tab labels to its handlers; inject must run once the layout exists, and reset
 * drops the references afterward.
 */
package com.evsavo.app.ext.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MarketIndexsFragment$$ViewInjector {
  /**
   * Each view is looked up by id in source and cast to its field's type; the description string
   * names the field and handler in the error Butter Knife raises when a required view is absent,
   * so a layout lacking any of these six ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.MarketIndexsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.need_button, "field 'needButton' and method 'doNeedButtonClick'");
    target.needButton = (TextView) view;
    // target is final so these anonymous listeners can call back into it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.doNeedButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.can_button, "field 'canButton' and method 'doCanButtonClick'");
    target.canButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.doCanButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_left, "field 'txtLeft'");
    target.txtLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = (LinearLayout) view;
  }

  /**
   * Nulls every bound field so the fragment no longer holds the old views.
   */
  public static void reset(com.evsavo.app.ext.ui.MarketIndexsFragment target) {
    target.pager = null;
    target.cursor = null;
    target.needButton = null;
    target.canButton = null;
    target.txtLeft = null;
    target.rightButton = null;
  }
}
