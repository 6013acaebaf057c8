/*
 * Binds the four views of a market guestbook row (avatar, nickname, date, content) into
 * MarketGuestItemAdapter.ViewHolder. Each is looked up as a required view by id and cast to its
 * widget type.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MarketGuestItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MarketGuestItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.img_header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nikename, "field 'txt_nikename'");
    target.txt_nikename = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txt_date'");
    target.txt_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = (TextView) view;
  }

  /**
   * Clears exactly the four fields that inject filled, so the holder keeps no view references.
   */
  public static void reset(MarketGuestItemAdapter.ViewHolder target) {
    target.img_header = null;
    target.txt_nikename = null;
    target.txt_date = null;
    target.txt_content = null;
  }
}
