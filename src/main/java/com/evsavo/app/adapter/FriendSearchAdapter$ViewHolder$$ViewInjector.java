/*
 * Binds FriendSearchAdapter's row holder fields to the avatar, nickname and signature views of an
 * inflated row, and reset sets all three back to null. Each lookup carries the field's description
 * for error reporting, and each cast assumes the view at that id has the field's type.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

public class FriendSearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendSearchAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_friend, "field 'avFriend'");
    target.avFriend = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname'");
    target.txtNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_autograph, "field 'txtAutograph'");
    target.txtAutograph = (TextView) view;
  }

  public static void reset(FriendSearchAdapter.ViewHolder target) {
    target.avFriend = null;
    target.txtNickname = null;
    target.txtAutograph = null;
  }
}
