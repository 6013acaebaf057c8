/*
 * Binds the five view fields of the pay-password recovery screen from a layout source and clears
 * them again. inject uses ButterKnife's findRequiredView, which throws when an id is missing, and
 * casts each view to the field's type. reset nulls the same five fields.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MyBackPayPwdFragment$$ViewInjector {
  /**
   * Each view is cast to the declared field type, so a layout view of another type fails here.
   */
  public static void inject(ButterKnife.Finder finder, final MyBackPayPwdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mPhone'");
    target.mPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_validate, "field 'mValidate'");
    target.mValidate = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mOk'");
    target.mOk = (Button) view;
    view = finder.findRequiredView(source, R.id.et_validate, "field 'etValidate'");
    target.etValidate = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_prompt, "field 'txtPrompt'");
    target.txtPrompt = (TextView) view;
  }

  /**
   * Must stay in step with inject so that no field keeps an old view.
   */
  public static void reset(MyBackPayPwdFragment target) {
    target.mPhone = null;
    target.mValidate = null;
    target.mOk = null;
    target.etValidate = null;
    target.txtPrompt = null;
  }
}
