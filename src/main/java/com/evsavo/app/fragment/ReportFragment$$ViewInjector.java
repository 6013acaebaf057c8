/*
 * Binds the report screen's views to a ReportFragment. inject looks up each view by resource id in
 * the given source, casts it to the field's widget type and stores it, then hooks the report
 * button to the fragment's submit method. reset nulls those same fields. inject must run after the
 * layout exists and before the fragment touches these fields.
 */
package com.evsavo.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ReportFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.ReportFragment target, Object source) {
    View view;
    // The description string names the field or method the lookup serves; the cast that follows
    // assumes the layout declares a matching widget type.
    view = finder.findRequiredView(source, R.id.txt_username, "field 'txtUserName'");
    target.txtUserName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.chk_marketing, "field 'chkMarketing'");
    target.chkMarketing = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.chk_obscene, "field 'chkObscene'");
    target.chkObscene = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.chk_harmful, "field 'chkHarmful'");
    target.chkHarmful = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.chk_false, "field 'chkFalse'");
    target.chkFalse = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.chk_illegal, "field 'chkIllegal'");
    target.chkIllegal = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.chk_personal_attack, "field 'chkPersonalAttack'");
    target.chkPersonalAttack = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.ed_details, "field 'details'");
    target.details = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btn_report, "method 'reportOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.reportOnClick();
        }
      });
  }
  /**
   * Clears only the view fields; the button's click listener stays on the button view itself.
   */
  public static void reset(com.evsavo.app.fragment.ReportFragment target) {
    target.txtUserName = null;
    target.chkMarketing = null;
    target.chkObscene = null;
    target.chkHarmful = null;
    target.chkFalse = null;
    target.chkIllegal = null;
    target.chkPersonalAttack = null;
    target.details = null;
  }
}
