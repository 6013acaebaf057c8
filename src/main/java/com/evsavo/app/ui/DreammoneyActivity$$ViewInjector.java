/*
 * Binds the view fields of DreammoneyActivity. inject finds each required view by id through the
 * Finder and casts it to the field's type. reset nulls the same six fields. Each description
 * string names the field it fills, so a missing view can be traced to its field. Field names
 * follow the activity as declared, such as extract for rl_extract and money for tv_money.
 */
package com.evsavo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class DreammoneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.DreammoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ltv_bill_items, "field 'ltvBillItems'");
    target.ltvBillItems = (ListView) view;
    // rl_extract must be a LinearLayout in the layout, or this cast throws.
    view = finder.findRequiredView(source, R.id.rl_extract, "field 'extract'");
    target.extract = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_extraction, "field 'tv_extraction'");
    target.tv_extraction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'money'");
    target.money = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgLeft, "field 'imgLeft'");
    target.imgLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.evsavo.app.ui.DreammoneyActivity target) {
    target.ltvBillItems = null;
    target.extract = null;
    target.tv_extraction = null;
    target.money = null;
    target.imgLeft = null;
    target.tvTitle = null;
  }
}
