package com.evsavo.app.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One index letter of a DeSwitchGroup.
 */
public class DeSwitchItemView extends TextView {

    public DeSwitchItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public DeSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
