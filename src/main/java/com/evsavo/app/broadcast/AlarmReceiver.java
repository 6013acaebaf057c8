/*
 * Logs a line each time the broadcast arrives; the receiver does nothing else and is marked
 * deprecated.
 */
package com.evsavo.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsavo.app.util.TLog;

/**
 * 定时获取消息广播,基本可以不用
 */
@Deprecated
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TLog.log("onReceive ->com.evsavo.app收到定时获取消息");
    }

}
