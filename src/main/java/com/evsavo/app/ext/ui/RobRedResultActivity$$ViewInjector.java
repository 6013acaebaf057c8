/*
 * Binds RobRedResultActivity's seven views from the given source into its fields and forwards
 * return_button clicks to returnButtonClick. findRequiredView fails when an id is absent, and the
 * quoted text names the field or method. reset nulls the seven fields but leaves the listener on
 * the return button.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RobRedResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RobRedResultActivity target, Object source) {
    View view;
    // ltv_rob_rows must be a ListView, because the cast fails otherwise and data2View later sets
    // its adapter.
    view = finder.findRequiredView(source, R.id.ltv_rob_rows, "field 'ltvRobRows'");
    target.ltvRobRows = (ListView) view;
    view = finder.findRequiredView(source, R.id.txt_rob_money, "field 'txtRobMoney'");
    target.txtRobMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.rob_money_tip, "field 'robMoneyTip'");
    target.robMoneyTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nikename, "field 'txtNikename'");
    target.txtNikename = (TextView) view;
    view = finder.findRequiredView(source, R.id.group_flag, "field 'groupFlag'");
    target.groupFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // return_button is only given a listener, so it has no field for reset to clear.
    view = finder.findRequiredView(source, R.id.return_button, "method 'returnButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.returnButtonClick(view);
        }
      });
  }

  public static void reset(RobRedResultActivity target) {
    target.ltvRobRows = null;
    target.txtRobMoney = null;
    target.robMoneyTip = null;
    target.imgHeader = null;
    target.txtNikename = null;
    target.groupFlag = null;
    target.title = null;
  }
}
