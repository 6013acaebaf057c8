/*
 * Reports presses of the home key by listening for the system broadcast sent when system dialogs
 * close, and calls a callback only when that broadcast's reason extra is the home-key value. A
 * caller builds it with a Context, calls begin to store the callback and register the inner
 * receiver on that context, and later calls unregisterListener on the same context. The receiver
 * reads the stored callback each time a broadcast arrives.
 */
package com.evsavo.app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键 广播
 */
public class HomeListener {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY ="homekey";

    private Context mContext;
    private HomeBroadcastReceiver mHomeReceiver;
    private HomeStateListener mHomeStateListener;

    public HomeListener(Context context) {
        this.mContext = context;
        mHomeReceiver = new HomeBroadcastReceiver();
    }

    public void begin(HomeStateListener listener) {
        // The callback is stored before the receiver is registered, so a broadcast arriving right
        // after registration never finds it null.
        this.mHomeStateListener = listener;
        registerListener();
    }

    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(mHomeReceiver, filter);
    }

    public void unregisterListener() {
        mContext.unregisterReceiver(mHomeReceiver);
    }

    private class HomeBroadcastReceiver extends BroadcastReceiver{
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // The comparison starts from the constant, so a broadcast with no reason extra
                // gives false instead of throwing.
                if(SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)){
                    mHomeStateListener.onHomeBack();
                }
            }
        }

    }

    public interface HomeStateListener{
        void onHomeBack();
    }


}
