/*
 * Binds six views of a comment row to the holder's fields: the avatar, nickname, like button, like
 * count, content and date. inject fetches each id from the source as a required view, which fails
 * with the quoted field name if the layout lacks it, and casts it to the type of its field. reset
 * nulls all six so the holder drops the row's views.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WorkCommentsAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.WorkCommentsAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_comment_header, "field 'img_comment_header'");
        target.img_comment_header = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_comment_nikename, "field 'txt_comment_nikename'");
        target.txt_comment_nikename = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.like_comment_button, "field 'like_comment_button'");
        target.like_comment_button = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_comment_like_cnt, "field 'txt_comment_like_cnt'");
        target.txt_comment_like_cnt = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.txt_comment_content, "field 'txt_comment_content'");
        target.txt_comment_content = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.txt_comment_date, "field 'txt_comment_date'");
        target.txt_comment_date = (android.widget.TextView) view;
    }

    /**
     * After this call the holder's fields stay null until inject runs again on a view.
     */
    public static void reset(com.evsavo.app.adapter.WorkCommentsAdapter.ViewHolder target) {
        target.img_comment_header = null;
        target.txt_comment_nikename = null;
        target.like_comment_button = null;
        target.txt_comment_like_cnt = null;
        target.txt_comment_content = null;
        target.txt_comment_date = null;
    }
}
