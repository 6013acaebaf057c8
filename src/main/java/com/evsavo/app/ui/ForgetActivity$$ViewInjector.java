/*
 * Binds the view fields of ForgetActivity. inject finds each of the six views by id through the
 * ButterKnife Finder, casts it to the field's widget type and assigns it. reset sets the same six
 * fields back to null. Each description string names the field it fills. A widget type in the
 * layout that differs from the field's type makes the cast throw ClassCastException.
 */
package com.evsavo.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ForgetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.ForgetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm'");
    target.tvYzm = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgBtn_destroy, "field 'imgBtndestroy'");
    target.imgBtndestroy = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) view;
  }

  public static void reset(com.evsavo.app.ui.ForgetActivity target) {
    target.etPhone = null;
    target.etYzm = null;
    target.tvYzm = null;
    target.imgBtndestroy = null;
    target.btnNext = null;
    target.tvLogin = null;
  }
}
