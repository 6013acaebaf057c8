/*
 * Binds the three view fields of a GroupUserAdapter row holder from a source view, and clears them
 * again. inject looks up each id with findRequiredView, passing the field name for the error
 * report when a view is missing, and casts the result to the field's type. reset sets the same
 * fields to null.
 */
package com.evsavo.app.party3.UI.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class GroupUserAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final GroupUserAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = (TextView) view;
		view = finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
		target.headPortrait = (ImageView) view;
		view = finder.findRequiredView(source, R.id.deleteItem, "field 'deleteItem'");
		target.deleteItem = (ImageView) view;
	}

	public static void reset(GroupUserAdapter.ViewHolder target) {
		target.name = null;
		target.headPortrait = null;
		target.deleteItem = null;
	}
}
