package com.evsavo.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

/**
 * Binds each holder field to its view by id. findRequiredView fails when an id is missing, so the
 * fields and the layout must stay in step.
 */
public class FriendVerifyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendVerifyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'tvAccept'");
    target.tvAccept = (TextView) view;
    view = finder.findRequiredView(source, R.id.av_friend_verify, "field 'avFriend'");
    target.avFriend = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUsername'");
    target.tvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_accept, "field 'llAccept'");
    target.llAccept = (LinearLayout) view;
  }

  /**
   * Drops every view reference the holder kept.
   */
  public static void reset(FriendVerifyAdapter.ViewHolder target) {
    target.tvAccept = null;
    target.avFriend = null;
    target.tvUsername = null;
    target.tvContent = null;
    target.llAccept = null;
  }
}
