/*
 * Generated ButterKnife binder for the market row holder. It fills four required views and clears
 * all four on reset.
 */
package com.evsavo.app.im.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class YDMarketMessageProvider$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any one of these IDs fails here
   * instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final YDMarketMessageProvider.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'img_content'");
    target.img_content = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txt_description'");
    target.txt_description = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
    target.txt_price = (TextView) view;
  }

  /**
   * Nulls every bound reference so the holder no longer points at the row's views.
   */
  public static void reset(YDMarketMessageProvider.ViewHolder target) {
    target.img_content = null;
    target.txt_title = null;
    target.txt_description = null;
    target.txt_price = null;
  }
}
