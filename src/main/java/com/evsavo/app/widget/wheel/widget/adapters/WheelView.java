/*
 * Draws a vertical picker over a WheelViewAdapter, tracking the selected index in mCurrentItem and
 * the drag distance in mOffset. onDraw paints the rows around the current index, shifted by the
 * offset. onTouchEvent adds each move to the offset, and every time it passes half a row the index
 * moves by one through setCurrentItem, which clamps and notifies the changing listeners. Lifting
 * or cancelling the touch resets the offset to zero. The adapter is read on every measure and
 * draw.
 */
package com.evsavo.app.widget.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the adapter's rows on a wheel, the current one in the middle between two
 * lines and in the select colour. Dragging turns the wheel one row per row height; on release
 * the current row settles in the middle.
 */
public class WheelView extends View {

    private WheelViewAdapter mAdapter;
    /**
     * Sets the measured height in rows and how many rows are drawn around the centre.
     */
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private int mSelectColor;
    private final int mItemColor;
    private final int mItemHeight;
    private final int mItemPadding;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    // how far the rows are dragged from their resting place, in pixels; positive is downwards
    private float mOffset;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mItemPadding = (int) (10 * density);
        mItemColor = getResources().getColor(R.color.widgets_wheel_item_text);
        mSelectColor = getResources().getColor(R.color.widgets_wheel_item_select);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mLinePaint.setColor(getResources().getColor(R.color.widgets_wheel_divider));
        mLinePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mOffset = 0;
        // the new rows may be fewer; the index is kept in range without telling the listeners
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, itemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setSelectColor(int color) {
        mSelectColor = color;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Ignored for an empty adapter. Otherwise the index is clamped into range, so with 10 rows a
     * call with 15 selects 9. Listeners hear only real changes, but the view redraws either way.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Listeners are called in the order they were added, and one added twice is called twice.
        mChangingListeners.add(listener);
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        // Width is the widest row text plus item padding on both sides plus view padding, and
        // resolveSize then fits it to the parent's spec. At density 2, five 80px rows give a
        // height of 400px plus padding.
        for (int i = 0; i < itemsCount(); i++) {
            maxWidth = Math.max(maxWidth, mTextPaint.measureText(mAdapter.getItemText(i)));
        }
        int width = (int) maxWidth + 2 * mItemPadding + getPaddingLeft() + getPaddingRight();
        int height = mVisibleItems * mItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Top edge of the middle row band, which the two divider lines frame.
        float top = centerY - mItemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);

        int count = itemsCount();
        // With 5 visible rows, half is 3, so rows k = -3..3 are drawn. The extra row on each side
        // is already in place when a drag slides it into view.
        int half = mVisibleItems / 2 + 1;
        float textShift = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
        for (int k = -half; k <= half; k++) {
            int index = mCurrentItem + k;
            if (index < 0 || index >= count) {
                continue;
            }
            // With centre 200, rows 80px high, k = 1 and an offset of 30, the text is centred at y
            // = 310.
            float y = centerY + k * mItemHeight + mOffset;
            mTextPaint.setColor(k == 0 ? mSelectColor : mItemColor);
            canvas.drawText(mAdapter.getItemText(index), centerX, y + textShift, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            // Returning false lets the parent handle touches while there are no rows.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // a row dragged past half its height becomes the current one
                while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
                    mOffset -= mItemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mOffset < -mItemHeight / 2f && mCurrentItem < itemsCount() - 1) {
                    mOffset += mItemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                // no dragging beyond the first and last rows
                mOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any partial drag is dropped at once. The current row is whatever the last
                // half-row crossing made it.
                mOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
