/*
 * Binds and clears the three widget fields of MyvermicelliAdapter.ViewHolder: inject finds the
 * avatar, user-name and follow views by id in source and casts them into photo, tvUsername and
 * follow, and reset nulls the same three fields.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

public class MyvermicelliAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyvermicelliAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_user_pic, "field 'photo'");
    target.photo = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUsername'");
    target.tvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'follow'");
    target.follow = (TextView) view;
  }

  public static void reset(MyvermicelliAdapter.ViewHolder target) {
    target.photo = null;
    target.tvUsername = null;
    target.follow = null;
  }
}
