/*
 * Wraps one receiver that forwards screen-on, screen-off and unlock broadcasts to a single
 * ScreenStateListener. begin stores the listener and then registers the receiver;
 * unregisterListener removes it. Callbacks arrive only between those two calls.
 */
package com.evsavo.app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 亮屏、锁屏、解锁 广播
 */
public class ScreenListener {
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenListener(Context context) {
        // The same context must be used to unregister, which is why it is kept in a field.
        this.mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * Pair each call with unregisterListener.
     */
    public void begin(ScreenStateListener listener) {
        this.mScreenStateListener = listener;
        registerListener();
    }

    /**
     * Screen on and off broadcasts are delivered only to receivers registered at runtime, not to
     * ones declared in the manifest.
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * The platform throws IllegalArgumentException if the receiver is not registered.
     */
    public void unregisterListener() {
        mContext.unregisterReceiver(mScreenReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlocking gives USER_PRESENT separately from SCREEN_ON. For example, pressing power
            // and then dismissing the lock screen yields onScreenOn followed by onUserPresent.
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // begin sets the listener before registering, so it is already set when the first
                // broadcast arrives.
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
