/*
 * Shows a confirm popup for emptying a chat. The constructor stores the popup's size and its top
 * offset, and each showView call inflates and places a new popup. The listener given by
 * setEmptyChatClickListener is read only when confirm is tapped, so it may be set before or after
 * showView.
 */
package com.evsavo.app.party3.UI.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * Confirmation sheet for clearing a conversation's messages. It covers the visible window below
 * the status bar (the sizes the caller measured); only the confirm row calls
 * EmptyChatClickListener.emptyChat, cancel or a tap on the dimmed area just closes it.
 */
public class ShowEmptyChatRecordView {

    private Activity mActivity;
    private int mWidth;
    private int mHeight;
    private int mStatusBarHeight;
    private EmptyChatClickListener emptyChatClickListener;

    public interface EmptyChatClickListener {
        void emptyChat();
    }

    public ShowEmptyChatRecordView(Activity activity, int width, int height, int statusBarHeight) {
        mActivity = activity;
        mWidth = width;
        mHeight = height;
        mStatusBarHeight = statusBarHeight;
    }

    public void showView(TextView view) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.oth_common_empty_chat_record, null);
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, mWidth, mHeight, true);
        // A background drawable, here fully transparent (colour 0), lets the popup close on back
        // and on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup is anchored at the window's top-left and moved down by the status bar height,
        // so with the caller's height it fills the area below the bar.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, mStatusBarHeight);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        contentView.findViewById(R.id.empty_chat_bg).setOnClickListener(close);
        contentView.findViewById(R.id.empty_chat_cancel).setOnClickListener(close);
        contentView.findViewById(R.id.empty_chat_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so the sheet is already gone when
                // emptyChat runs.
                popupWindow.dismiss();
                if (emptyChatClickListener != null) {
                    emptyChatClickListener.emptyChat();
                }
            }
        });
    }

    public void setEmptyChatClickListener(EmptyChatClickListener emptyChatClickListener) {
        this.emptyChatClickListener = emptyChatClickListener;
    }
}
