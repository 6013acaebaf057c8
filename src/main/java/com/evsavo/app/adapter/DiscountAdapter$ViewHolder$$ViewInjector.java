/*
 * Binds each field of DiscountAdapter's row holder to its view in an inflated row, and clears
 * those fields again. inject looks up each id through the Finder and casts the result to the
 * field's widget type. reset nulls the same six fields, so the holder shows null views after it.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class DiscountAdapter$ViewHolder$$ViewInjector {
  /**
   * The description string passed with each lookup names the field if the id is missing. Each cast
   * assumes the view at that id has the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final DiscountAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_from, "field 'txtFrom'");
    target.txtFrom = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_selected, "field 'imgSelected'");
    target.imgSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = (TextView) view;
  }

  public static void reset(DiscountAdapter.ViewHolder target) {
    target.imgLogo = null;
    target.txtTitle = null;
    target.txtPrice = null;
    target.txtFrom = null;
    target.imgSelected = null;
    target.txtTime = null;
  }
}
