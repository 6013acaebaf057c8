/*
 * A full-screen guide overlay shown in a PopupWindow over a translucent dark background. Releasing
 * a tap anywhere on it opens MainFrameActivity and finishes the activity that showed it.
 */
package com.evsavo.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evsavo.app.ext.MainFrameActivity;
import com.tingfv.app.yidu.R;

public class GuidePopupWindow extends PopupWindow {

    private View mMenuView;

    public GuidePopupWindow(final Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.main_guide, null);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Focusable lets the popup take touch and key input ahead of the activity beneath.
        this.setFocusable(true);
        // ARGB black with alpha 0xb0, which is 176 of 255, or about 69% opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击引导页任意位置进入主界面
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a completed tap (finger up) triggers this; every touch event is consumed.
                if (event.getAction() != MotionEvent.ACTION_UP) return true;
                Intent i = new Intent();
                i.setClass(context, MainFrameActivity.class);
                context.startActivity(i);
                // Finishing removes the showing activity, so Back from the main screen does not
                // return to it.
                context.finish();
                return true;
            }
        });

    }

}
