/*
 * Binds the password field, repeat field and ok button from the source into ConfirmPwdFragment,
 * failing with the quoted field name when an id is missing; reset sets all three back to null.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ConfirmPwdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConfirmPwdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewpassword'");
    target.etNewpassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = (Button) view;
  }

  public static void reset(ConfirmPwdFragment target) {
    target.etPassword = null;
    target.etNewpassword = null;
    target.btnOk = null;
  }
}
