/*
 * Looks up the nine views of a market need row by id as required views and casts each into
 * MarketNeedItemsAdapter.ViewHolder. The reset method sets the same nine fields back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MarketNeedItemsAdapter$ViewHolder$$ViewInjector {
  /**
   * A layout missing any of these ids fails during binding, and the quoted description names the
   * field. Each view must also be the declared widget type, or the cast throws.
   */
  public static void inject(ButterKnife.Finder finder, MarketNeedItemsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.img_header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nikename, "field 'txt_nikename'");
    target.txt_nikename = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txt_date'");
    target.txt_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txt_city'");
    target.txt_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txt_description'");
    target.txt_description = (TextView) view;
    view = finder.findRequiredView(source, R.id.sgv_photo_items, "field 'sgv_photo_items'");
    target.sgv_photo_items = (GridView) view;
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
    target.txt_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_love, "field 'txt_love'");
    target.txt_love = (TextView) view;
  }

  /**
   * Undoes inject field for field; the holder must not be used to display a row after this.
   */
  public static void reset(MarketNeedItemsAdapter.ViewHolder target) {
    target.img_header = null;
    target.txt_nikename = null;
    target.txt_date = null;
    target.txt_city = null;
    target.txt_title = null;
    target.txt_description = null;
    target.sgv_photo_items = null;
    target.txt_price = null;
    target.txt_love = null;
  }
}
