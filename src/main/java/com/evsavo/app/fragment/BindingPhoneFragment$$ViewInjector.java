/*
 * Binds the six views of BindingPhoneFragment by id. inject looks each one up in the given source
 * through the Finder, casts it and stores it in the matching field. reset nulls the same six
 * fields so the fragment drops its view references.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class BindingPhoneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindingPhoneFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so the
    // layout must contain all six ids with the cast types.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_yzm, "field 'tvYzm'");
    target.tvYzm = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewpsd'");
    target.etNewpsd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmpsd'");
    target.etConfirmpsd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_yym, "field 'etYym'");
    target.etYym = (EditText) view;
  }

  public static void reset(BindingPhoneFragment target) {
    target.etPhone = null;
    target.etYzm = null;
    target.tvYzm = null;
    target.etNewpsd = null;
    target.etConfirmpsd = null;
    target.etYym = null;
  }
}
