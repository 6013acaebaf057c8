/*
 * Binds ScoreFriendsAdapter's ViewHolder to a row view. inject looks up img_header, txt_nike_name
 * and txt_date, casts each one and stores it in imgHeader, txtNikeName and txtDate. reset sets all
 * three fields back to null. The string passed to findRequiredView names the field the lookup is
 * for.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ScoreFriendsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.ScoreFriendsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
    target.txtNikeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = (TextView) view;
  }

  public static void reset(com.evsavo.app.adapter.ScoreFriendsAdapter.ViewHolder target) {
    target.imgHeader = null;
    target.txtNikeName = null;
    target.txtDate = null;
  }
}
