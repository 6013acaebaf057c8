package com.evsavo.app.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tingfv.app.yidu.R;

/**
 * An index bar of letters (DeSwitchItemView). Touching or sliding over it reports each letter the
 * finger reaches to the ItemHander. Declared without children, it shows the letters of
 * R.array.im_search_letters.
 */
public class DeSwitchGroup extends LinearLayout {

    /**
     * Gets the letter the finger reached.
     */
    public interface ItemHander {
        void onClick(View view);
    }

    private ItemHander mItemHander;
    private View mCurrentItem;

    public DeSwitchGroup(Context context) {
        super(context);
    }

    public DeSwitchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            boolean vertical = getOrientation() == VERTICAL;
            for (String letter : getResources().getStringArray(R.array.im_search_letters)) {
                DeSwitchItemView item = new DeSwitchItemView(getContext());
                item.setText(letter);
                addView(item, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1)
                        : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    public void setItemHander(ItemHander itemHander) {
        mItemHander = itemHander;
    }

    /**
     * The letters take every touch, so a slide moves from one to the next.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                View item = itemAt((int) event.getX(), (int) event.getY());
                if (item != null && item != mCurrentItem) {
                    if (mCurrentItem != null) {
                        mCurrentItem.setSelected(false);
                    }
                    mCurrentItem = item;
                    item.setSelected(true);
                    if (mItemHander != null) {
                        mItemHander.onClick(item);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentItem != null) {
                    mCurrentItem.setSelected(false);
                    mCurrentItem = null;
                }
                return true;
        }
        return true;
    }

    /**
     * The letter under the point, looking along the bar only, so a finger slightly off the bar
     * still reaches a letter.
     */
    private View itemAt(int x, int y) {
        boolean vertical = getOrientation() == VERTICAL;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof DeSwitchItemView) || child.getVisibility() != VISIBLE) {
                continue;
            }
            if (vertical ? y >= child.getTop() && y < child.getBottom() : x >= child.getLeft() && x < child.getRight()) {
                return child;
            }
        }
        return null;
    }
}
