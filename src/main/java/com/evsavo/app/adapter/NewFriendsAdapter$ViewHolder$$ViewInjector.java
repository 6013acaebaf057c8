/*
 * Binds and clears the four widget fields of NewFriendsAdapter.ViewHolder: inject finds the
 * avatar, user-name, content and accept views by id in source, casting the first to AvatarView and
 * the rest to TextView, and reset sets all four fields back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

public class NewFriendsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewFriendsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_user_pic, "field 'photo'");
    target.photo = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUsername'");
    target.tvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_accept, "field 'txtAccept'");
    target.txtAccept = (TextView) view;
  }

  public static void reset(NewFriendsAdapter.ViewHolder target) {
    target.photo = null;
    target.tvUsername = null;
    target.txtContent = null;
    target.txtAccept = null;
  }
}
