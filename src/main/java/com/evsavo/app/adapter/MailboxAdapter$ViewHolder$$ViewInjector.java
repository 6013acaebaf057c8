/*
 * Looks up the six views of a mailbox row (photo, mark, name, message, time and receive state) by
 * id and stores them on MailboxAdapter's holder; reset nulls the same six fields.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MailboxAdapter$ViewHolder$$ViewInjector
{
	/**
	 * Each findRequiredView call fails with the quoted field name when the layout lacks that id,
	 * so the row layout must contain all six views.
	 */
	public static void inject(final ButterKnife.Finder finder, final MailboxAdapter.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
		target.imgPhoto = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.img_mark, "field 'imgMark'");
		target.imgMark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
		target.txtName = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
		target.txtContent = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
		target.txtTime = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_receive_state, "field 'tvReceiveState'");
		target.tvReceiveState = (android.widget.TextView) view;
	}

	public static void reset(MailboxAdapter.ViewHolder target)
	{
		target.imgPhoto = null;
		target.imgMark = null;
		target.txtName = null;
		target.txtContent = null;
		target.txtTime = null;
		target.tvReceiveState = null;
	}
}
