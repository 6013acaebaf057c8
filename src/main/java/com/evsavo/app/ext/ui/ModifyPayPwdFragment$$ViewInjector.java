/*
 * Wires the pay-password fragment to its layout. inject finds the three required password input
 * views by id, casts them into the fragment's fields, then sets a click listener on the OK button
 * that calls doOkButtonClick. reset nulls the three fields again. The OK button has no field, so
 * the listener alone refers to the fragment.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evsavo.app.widget.password.GridPasswordView;
import com.tingfv.app.yidu.R;

public class ModifyPayPwdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifyPayPwdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_old_password, "field 'input_old_password'");
    target.input_old_password = (GridPasswordView) view;
    view = finder.findRequiredView(source, R.id.input_new_password, "field 'input_new_password'");
    target.input_new_password = (GridPasswordView) view;
    view = finder.findRequiredView(source, R.id.input_confirm_password, "field 'input_confirm_password'");
    target.input_confirm_password = (GridPasswordView) view;
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doOkButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.doOkButtonClick();
        }
      });
  }

  public static void reset(ModifyPayPwdFragment target) {
    target.input_old_password = null;
    target.input_new_password = null;
    target.input_confirm_password = null;
  }
}
