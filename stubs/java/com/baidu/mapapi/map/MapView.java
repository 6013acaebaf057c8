// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView): a plain View, no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws what its BaiduMap holds on a plain background: the markers and the device position,
 * placed around the map center with the Web Mercator scale of the current zoom.
 */
public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPaused;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Drawing stops while the activity is paused. */
    public void onResume() {
        mPaused = false;
        invalidate();
    }

    public void onPause() {
        mPaused = true;
    }

    /**
     * Only the markers and own position are cleared, and the map stays usable, unlike the SDK's
     * onDestroy, which releases the map.
     */
    public void onDestroy() {
        mMap.markers.clear();
        mMap.myLocation = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xEF));
        if (mPaused || mMap.center == null) {
            return;
        }
        for (MarkerOptions marker : mMap.markers) {
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.icon.resId);
            if (icon != null) {
                float[] p = toScreen(marker.position);
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), mPaint);
            }
        }
        // Only a dot and an accuracy circle are drawn, and the direction is ignored, whereas the
        // SDK's own-position icon turns with the direction.
        if (mMap.myLocationEnabled && mMap.myLocation != null) {
            float[] p = toScreen(new LatLng(mMap.myLocation.latitude, mMap.myLocation.longitude));
            mPaint.setColor(Color.argb(0x40, 0x1E, 0x88, 0xE5));
            canvas.drawCircle(p[0], p[1], (float) (mMap.myLocation.accuracy / metresPerPixel()), mPaint);
            mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p[0], p[1], 8, mPaint);
        }
    }

    private double metresPerPixel() {
        return 156543.03 * Math.cos(Math.toRadians(mMap.center.latitude)) / Math.pow(2, mMap.zoom);
    }

    private float[] toScreen(LatLng point) {
        double scale = 256 * Math.pow(2, mMap.zoom);
        double x = (point.longitude - mMap.center.longitude) / 360 * scale;
        double y = (mercatorY(mMap.center.latitude) - mercatorY(point.latitude)) / (2 * Math.PI) * scale;
        return new float[]{(float) (getWidth() / 2 + x), (float) (getHeight() / 2 + y)};
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }
}
