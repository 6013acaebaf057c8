package com.evsavo.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * Bottom sheet with two choices (e.g. pick from the album / take a photo) and a cancel row.
 * The two choices, R.id.tv_first and R.id.tv_second, go to the caller's listener; cancel or a
 * tap outside the sheet closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String first, String second) {
        super(context);
        final View menuView = LayoutInflater.from(context).inflate(R.layout.widgets_select_pic_popup_window, null);
        TextView tvFirst = (TextView) menuView.findViewById(R.id.tv_first);
        TextView tvSecond = (TextView) menuView.findViewById(R.id.tv_second);
        TextView tvCancel = (TextView) menuView.findViewById(R.id.widgets_tv_cancel);
        tvFirst.setText(first);
        tvSecond.setText(second);
        tvFirst.setOnClickListener(itemsOnClick);
        tvSecond.setOnClickListener(itemsOnClick);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(menuView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // a touch above the sheet closes it
        final View sheet = menuView.findViewById(R.id.widgets_select_pic_sheet);
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < sheet.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
