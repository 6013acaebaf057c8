/*
 * Binds the select marker, avatar and name views of a friend row to
 * SelectFriendsAdapter.ViewHolder. findRequiredView throws if an id is missing, and reset nulls
 * all three fields.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SelectFriendsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectFriendsAdapter.ViewHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.select_button, "field 'select_button'");
    target.select_button = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.img_header = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = ((TextView)view);
  }

  public static void reset(SelectFriendsAdapter.ViewHolder target) {
    target.select_button = null;
    target.img_header = null;
    target.txt_name = null;
  }
}
