/*
 * Binds the four text views of a cash details row to a CashDetailsAdapter.ViewHolder. inject finds
 * each required id in the source and casts it to TextView. reset sets those four fields back to
 * null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class CashDetailsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CashDetailsAdapter.ViewHolder target, Object source) {
    View view;
    // The field description is carried into the error raised when the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txt_type'");
    target.txt_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txt_date'");
    target.txt_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money'");
    target.txt_money = (TextView) view;
  }

  public static void reset(CashDetailsAdapter.ViewHolder target) {
    target.txt_type = null;
    target.txt_date = null;
    target.txt_status = null;
    target.txt_money = null;
  }
}
