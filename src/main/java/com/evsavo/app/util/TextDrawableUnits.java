/*
 * Places one drawable resource on a single side of a TextView and clears the drawables on the
 * other three sides. Each method loads the resource, sets its bounds to its minimum width and
 * height, and applies it with setCompoundDrawables. That call needs bounds to be set first, or the
 * image has no size to draw.
 */
package com.evsavo.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextDrawableUnits {
    /**
     * Puts the drawable on the bottom side.
     */
    public static void setDrawableButton(Context context, TextView editText, int drawable1) {
        Drawable drawable = context.getResources().getDrawable(drawable1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(null, null, null, drawable);
    }

    public static void setDrawableLeft(Context context, TextView editText, int drawable1) {
        Drawable drawable = context.getResources().getDrawable(drawable1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setDrawableRight(Context context, TextView editText, int drawable1) {
        Drawable drawable = context.getResources().getDrawable(drawable1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(null, null, drawable, null);
    }

    public static void setDrawableTop(Context context, TextView editText, int drawable1) {
        Drawable drawable = context.getResources().getDrawable(drawable1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(null, drawable, null, null);
    }
}
