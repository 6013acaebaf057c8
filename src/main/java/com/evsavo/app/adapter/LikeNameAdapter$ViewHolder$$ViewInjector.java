/*
 * Binds the single text view of LikeNameAdapter's row holder by its id, and reset clears it;
 * findRequiredView fails with the quoted field name when the view is missing.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class LikeNameAdapter$ViewHolder$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final LikeNameAdapter.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
		target.tvType = (android.widget.TextView) view;
	}

	public static void reset(LikeNameAdapter.ViewHolder target)
	{
		target.tvType = null;
	}
}
