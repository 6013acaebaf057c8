/*
 * Binds the five views that ForgetFragment's annotated fields use. inject finds each id through
 * the ButterKnife Finder with findRequiredView, whose description string names the target field,
 * and casts the result to the field's widget type. reset sets the same five fields back to null.
 * This list has to stay in step with the fragment's @InjectView fields, and every id must be
 * present in the view hierarchy given as source.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ForgetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.ForgetFragment target, Object source) {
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
  }

  public static void reset(com.evsavo.app.fragment.ForgetFragment target) {
    target.etPhone = null;
    target.etYzm = null;
    target.tvYzm = null;
    target.imgBtndestroy = null;
    target.btnNext = null;
  }
}
