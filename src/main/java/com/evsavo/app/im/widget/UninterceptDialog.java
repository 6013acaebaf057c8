/*
 * Dialog subclass with the two standard constructors. Its touch dispatch goes straight to the
 * Dialog default, which leaves one place to change that behaviour.
 */
package com.evsavo.app.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 *
 * 触摸事件不拦截的Dialog
 *
 */
public class UninterceptDialog extends Dialog {
    public UninterceptDialog(Context context) {
        super(context);
    }

    public UninterceptDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
