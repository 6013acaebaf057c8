/*
 * Fills and clears the four widget fields of MyOrderAdapter.ViewHolder: inject looks up the photo,
 * project, time and cost views by id in source through the finder and casts each into its field,
 * and reset sets the same four fields back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MyOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyOrderAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_project, "field 'project'");
    target.project = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'cost'");
    target.cost = (TextView) view;
  }

  public static void reset(MyOrderAdapter.ViewHolder target) {
    target.photo = null;
    target.project = null;
    target.time = null;
    target.cost = null;
  }
}
