/*
 * Binds the avatar image and nickname text of LoveAdapter's row holder by id, and reset sets both
 * fields back to null; findRequiredView fails with the quoted field name when a view is missing.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class LoveAdapter$ViewHolder$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final LoveAdapter.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
		target.img_header = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.txt_nikename, "field 'txt_nikename'");
		target.txt_nikename = (android.widget.TextView) view;
	}

	public static void reset(LoveAdapter.ViewHolder target)
	{
		target.img_header = null;
		target.txt_nikename = null;
	}
}
