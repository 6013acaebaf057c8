/*
 * Binds the select icon, avatar image and name text of a friend row to a
 * ChoiceSelectFriendsAdapter.ViewHolder, casting each required view to its type; reset nulls those
 * three fields.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ChoiceSelectFriendsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChoiceSelectFriendsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_button, "field 'select_button'");
    target.select_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.img_header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = (TextView) view;
  }

  public static void reset(ChoiceSelectFriendsAdapter.ViewHolder target) {
    target.select_button = null;
    target.img_header = null;
    target.txt_name = null;
  }
}
