/*
 * Binds the two views that ExtractMoneyFragment's annotated fields use: inject finds each id
 * through the ButterKnife Finder and casts it to the field's widget type, and reset sets both
 * fields back to null so the fragment stops referencing them.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ExtractMoneyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.ExtractMoneyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_extract_money, "field 'edtExtractMoney'");
    target.edtExtractMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = (Button) view;
  }

  public static void reset(com.evsavo.app.fragment.ExtractMoneyFragment target) {
    target.edtExtractMoney = null;
    target.btnConfirm = null;
  }
}
