/*
 * Binds the avatar, username and unfollow views of MyAttentionAdapter's row holder by id, casting
 * the avatar to AvatarView; reset clears all three.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

public class MyAttentionAdapter$ViewHolder$$ViewInjector
{
	/**
	 * findRequiredView fails with the quoted field name when the row layout lacks an id, so the
	 * layout needs all three views.
	 */
	public static void inject(final ButterKnife.Finder finder, final MyAttentionAdapter.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
		target.photo = (com.evsavo.app.widget.AvatarView) view;
		view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
		target.tvUsername = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_follow_cancel, "field 'tvFollowCancel'");
		target.tvFollowCancel = (android.widget.TextView) view;
	}

	public static void reset(MyAttentionAdapter.ViewHolder target)
	{
		target.photo = null;
		target.tvUsername = null;
		target.tvFollowCancel = null;
	}
}
