/*
 * Looks up each view of a market offer row by its id through the ButterKnife finder and casts it
 * into the matching field of MarketCanItemAdapter.ViewHolder. The reset method sets those same
 * twelve fields back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MarketCanItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids fails at bind
   * time, with the quoted field description in the error, instead of leaving a null field. The
   * cast then requires the view at each id to be the declared widget type, such as a GridView for
   * the photo grid and a Button for the contact action.
   */
  public static void inject(ButterKnife.Finder finder, MarketCanItemAdapter.ViewHolder target, Object source) {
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
    view = finder.findRequiredView(source, R.id.txt_guest, "field 'txt_guest'");
    target.txt_guest = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_score, "field 'txt_score'");
    target.txt_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.contract_button, "field 'contract_button'");
    target.contract_button = (Button) view;
  }

  /**
   * Undoes inject field for field, dropping every view reference the holder took, so the holder
   * must not be used to display a row afterwards.
   */
  public static void reset(MarketCanItemAdapter.ViewHolder target) {
    target.img_header = null;
    target.txt_nikename = null;
    target.txt_date = null;
    target.txt_city = null;
    target.txt_title = null;
    target.txt_description = null;
    target.sgv_photo_items = null;
    target.txt_price = null;
    target.txt_love = null;
    target.txt_guest = null;
    target.txt_score = null;
    target.contract_button = null;
  }
}
