/*
 * Binds the four view fields of DreamMoneyFragment. inject looks up each required view by resource
 * id inside the source and casts it to the field's widget type. reset sets those same fields back
 * to null. inject needs the inflated layout as its source, so it can only run after inflation.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class DreamMoneyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.DreamMoneyFragment target, Object source) {
    View view;
    // The quoted description is used only in the error ButterKnife raises when a required view is
    // missing.
    view = finder.findRequiredView(source, R.id.ltv_bill_items, "field 'ltvBillItems'");
    target.ltvBillItems = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_extract, "field 'extract'");
    target.extract = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_extraction, "field 'tv_extraction'");
    target.tv_extraction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'money'");
    target.money = (TextView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.DreamMoneyFragment target) {
    target.ltvBillItems = null;
    target.extract = null;
    target.tv_extraction = null;
    target.money = null;
  }
}
