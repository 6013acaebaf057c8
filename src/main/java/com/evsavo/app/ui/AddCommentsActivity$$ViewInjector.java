/*
 * Binds the four views of AddCommentsActivity's layout to that activity's fields and clears them
 * again. inject looks up each id through the Butter Knife finder and casts the view to the field's
 * type. reset nulls the same four fields.
 */
package com.evsavo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.tingfv.app.yidu.R;

/**
 * Butter Knife Generated
 */
public class AddCommentsActivity$$ViewInjector
{
    /**
     * Each lookup is a required one, so a layout that lacks any of these ids fails here instead of
     * leaving a field null.
     */
    public static void inject(ButterKnife.Finder finder, AddCommentsActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
        target.edtComment = (EmojiconEditText) view;

        view = finder.findRequiredView(source, R.id.emoji_button, "field 'emojiButton'");
        target.emojiButton = (ImageView) view;

        view = finder.findRequiredView(source, R.id.emojicons, "field 'emojicons'");
        target.emojicons = view;

        view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton'");
        target.sendButton = (TextView) view;

    }

    public static void reset(AddCommentsActivity target)
    {
        target.edtComment = null;
        target.emojiButton = null;
        target.emojicons = null;
        target.sendButton = null;

    }
}
