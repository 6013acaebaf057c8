/*
 * Puts a view supplied by the caller into a dialog with the FullScreenDialog style. initView must
 * be called before showing; it sets the content, bottom gravity, a full-window layout and
 * dismissal on an outside touch.
 */
package com.evsavo.app.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tingfv.app.yidu.R;

public class FullScreenDialog extends Dialog {

    private View viewRoot;

    public FullScreenDialog(Context context, View viewRoot) {
        super(context, R.style.FullScreenDialog);
        this.viewRoot = viewRoot;
    }

    public void initView() {
        // With a null root view, initView does nothing and the dialog stays empty.
        if (viewRoot != null) {
            setCanceledOnTouchOutside(true);
            setContentView(viewRoot);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
