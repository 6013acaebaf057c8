/*
 * Binds the view fields of ConfirmpwdActivity. inject looks up each required view by resource id
 * in source through the ButterKnife Finder, then casts it to the field's widget type. reset clears
 * the same five fields to null, so the activity keeps no view references after unbinding. The
 * description string passed with each lookup names the field being filled.
 */
package com.evsavo.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ConfirmpwdActivity$$ViewInjector {
  /**
   * Each cast throws ClassCastException if the layout holds a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.ConfirmpwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewpassword'");
    target.etNewpassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgBtn_destroy, "field 'imgBtndestroy'");
    target.imgBtndestroy = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = (Button) view;
  }

  /**
   * Any field added to inject must also be cleared here, or the activity keeps holding that view.
   */
  public static void reset(com.evsavo.app.ui.ConfirmpwdActivity target) {
    target.etPassword = null;
    target.etNewpassword = null;
    target.tvLogin = null;
    target.imgBtndestroy = null;
    target.btnOk = null;
  }
}
