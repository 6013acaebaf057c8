package com.evsavo.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * Drop-down menu of a hybrid page's title bar: one row per item under the bar, the current one
 * highlighted. Choosing a row reports its index; closing the menu any other way reports -1.
 */
public class NavBarMenuWindow extends PopupWindow {

    private final Activity mContext;
    private final OnMenuItemClickListener mListener;
    private final LinearLayout mItemLayout;
    private int mCurrentIndex;
    // set when a row was chosen, so that the dismiss that follows reports nothing more
    private boolean mChosen;

    public NavBarMenuWindow(Activity context, OnMenuItemClickListener listener, int currentIndex, List<String> items) {
        super(context);
        mContext = context;
        mListener = listener;
        mCurrentIndex = currentIndex;

        View menuView = LayoutInflater.from(context).inflate(R.layout.widgets_nav_bar_menu_window, null);
        mItemLayout = (LinearLayout) menuView.findViewById(R.id.widgets_nav_bar_menu_items);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.widgets_nav_bar_menu_item, mItemLayout, false);
            item.setText(items.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChosen = true;
                    mCurrentIndex = index;
                    updateItems();
                    dismiss();
                    mListener.onMenuItemClick(index);
                }
            });
            mItemLayout.addView(item);
        }
        updateItems();

        setContentView(menuView);
        // the whole screen, so that a tap outside the rows lands on menuView and closes the menu
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mChosen) {
                    mListener.onMenuItemClick(-1);
                }
                mChosen = false;
            }
        });
    }

    private void updateItems() {
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            TextView item = (TextView) mItemLayout.getChildAt(i);
            item.setSelected(i == mCurrentIndex);
            item.setTextColor(mContext.getResources().getColor(i == mCurrentIndex
                    ? R.color.widgets_nav_bar_menu_item_selected : R.color.widgets_nav_bar_menu_item_normal));
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index);
    }
}
