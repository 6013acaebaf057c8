/*
 * Draws the ImageView's normal centre-cropped rendering into an offscreen bitmap, then paints that
 * bitmap onto the real canvas through a circle with a BitmapShader, and strokes an optional ring
 * on top. The buffer, its canvas and the shader are reused across draws and rebuilt only when the
 * view size changes; the border setters change the ring paint and redraw.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a centre-cropped circle, with an optional ring around it. Whatever drawable
 * is set (a bitmap, a Glide load, a placeholder) is cut to the circle.
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also shrinks the image circle by this many pixels, so the image ends where the ring begins.
     */
    private int mBorderWidth;
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        // The smaller side sets the circle: a 100x60 view gives radius 30 centred at (50, 30).
        float radius = Math.min(w, h) / 2f;
        if (getDrawable() != null) {
            // the image as ImageView lays it out, painted into an offscreen bitmap and then
            // drawn through a circle
            if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
                mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                mBufferCanvas = new Canvas(mBuffer);
                mBitmapPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            // The buffer is reused, so without clearing, transparent parts of a new image would
            // show the previous frame beneath.
            mBuffer.eraseColor(Color.TRANSPARENT);
            super.onDraw(mBufferCanvas);
            canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);
        }
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so the ring covers radius - width to radius and
            // stays inside the view: radius 30 and width 4 put the path at 28, covering 26 to 30,
            // right around the image circle of radius 26.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
