/*
 * Binds the views of SendRobRedActivity's layout to its package-private fields, and unbinds them
 * again. inject looks up each view by id in the given source through the finder and casts it to
 * the widget type of its field. reset sets the same seven fields back to null.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SendRobRedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.SendRobRedActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.edt_count, "field 'edtCount'");
    target.edtCount = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edt_money, "field 'edtMoney'");
    target.edtMoney = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.input_count_item, "field 'inputCountItem'");
    target.inputCountItem = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.group_flag, "field 'groupFlag'");
    target.groupFlag = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton'");
    target.sendButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = (android.widget.TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.SendRobRedActivity target) {
    target.edtCount = null;
    target.edtMoney = null;
    target.txtMoney = null;
    target.inputCountItem = null;
    target.groupFlag = null;
    target.sendButton = null;
    target.closeButton = null;
  }
}
