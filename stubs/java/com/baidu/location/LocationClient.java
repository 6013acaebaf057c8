// Stand-in for the Baidu location SDK's LocationClient: a device whose position comes from a setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * This machine has no GPS, so the fix is read from Java system properties (bd09ll):
 * <ul>
 * <li>baidu.location.lat / baidu.location.lon: default 30.2830 / 120.1390</li>
 * <li>baidu.location.addr: default 浙江省杭州市西湖区文三路</li>
 * <li>baidu.location.city: default 杭州市</li>
 * <li>baidu.location.street: default 文三路</li>
 * <li>baidu.location.radius (accuracy, metres): default 30</li>
 * </ul>
 * (When moving the position, set the address parts to match.) After start() the registered
 * listeners get a fix on the main thread, then one every scanSpan ms while scanSpan is 1000 or
 * more, until stop().
 */
public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation(mOption.needAddress);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void setDebug(boolean debug) {
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mFix);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    private static BDLocation currentLocation(boolean withAddress) {
        double lat = Double.parseDouble(System.getProperty("baidu.location.lat", "30.2830"));
        double lon = Double.parseDouble(System.getProperty("baidu.location.lon", "120.1390"));
        float radius = Float.parseFloat(System.getProperty("baidu.location.radius", "30"));
        if (!withAddress) {
            return new BDLocation(lat, lon, radius, null, null, null);
        }
        return new BDLocation(lat, lon, radius,
                System.getProperty("baidu.location.addr", "浙江省杭州市西湖区文三路"),
                System.getProperty("baidu.location.city", "杭州市"),
                System.getProperty("baidu.location.street", "文三路"));
    }
}
