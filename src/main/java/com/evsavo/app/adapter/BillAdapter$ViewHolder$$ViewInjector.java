/*
 * Binds the five views of a bill row to a BillAdapter.ViewHolder and clears them again. inject
 * looks up each id through the ButterKnife finder and casts the view to its widget type. reset
 * nulls the same five fields so the holder no longer refers to the row's views.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class BillAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BillAdapter.ViewHolder target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when this id is
    // absent from the row layout.
    view = finder.findRequiredView(source, R.id.iv_source, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
    target.tv_source = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'state'");
    target.state = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) view;
  }

  public static void reset(BillAdapter.ViewHolder target) {
    target.photo = null;
    target.tv_source = null;
    target.time = null;
    target.state = null;
    target.tv_money = null;
  }
}
