/*
 * Draws a ring-shaped progress indicator for a value held between 0 and 100. setProgress and
 * incrementProgressBy both store the clamped value and request a redraw, and isFinished reads the
 * same field. onDraw sizes a square to the smaller side of the view, paints the full background
 * ring, then the done arc, then the number with a percent sign centred in the square.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tingfv.app.yidu.R;

/**
 * Round progress bar with the percentage written in its middle: a grey ring, the done part drawn
 * over it clockwise from the top. Progress runs from 0 to 100.
 */
public class NumberCircleProgressBar extends View {

    private static final int MAX = 100;

    private int mProgress;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public NumberCircleProgressBar(Context context) {
        this(context, null);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(getResources().getColor(R.color.widgets_number_progress_ring));
        mDonePaint.setStyle(Paint.Style.STROKE);
        mDonePaint.setStrokeWidth(3 * density);
        mDonePaint.setColor(getResources().getColor(R.color.widgets_number_progress_done));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(getResources().getColor(R.color.widgets_number_progress_done));
    }

    public void setProgress(int progress) {
        // Clamping keeps the arc within one full turn: 130 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void incrementProgressBy(int by) {
        // Goes through setProgress, so repeated increments stop at 100 instead of running past the
        // ring.
        setProgress(mProgress + by);
    }

    public boolean isFinished() {
        return mProgress >= MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke. For a
        // 200x300 view with a 6px stroke, size is 200 and the oval spans 3..197 across and 53..247
        // down, keeping the ring fully drawn.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // Float multiplication comes before the division, so progress 25 sweeps 360f * 25 / 100 =
        // 90 degrees from -90, a quarter ring.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mDonePaint);
        // Ascent is negative, so this shifts the baseline down by half the text height and puts
        // the glyphs' middle on the view's centre.
        float textY = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, textY, mTextPaint);
    }
}
