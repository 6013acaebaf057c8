package com.evsavo.app.party3.log;

import android.content.Context;

import com.evsavo.app.AppException;

/**
 * Crash handler set up by ExceptionHandlerApplocation: init installs the app's crash reporter
 * (AppException, which logs and saves the report, then hands the crash on) as the default
 * handler of every thread.
 */
public class MyUncaugthExceptionHandler {

    private static MyUncaugthExceptionHandler instance;

    private MyUncaugthExceptionHandler() {
    }

    public static synchronized MyUncaugthExceptionHandler getInstance() {
        if (instance == null) {
            instance = new MyUncaugthExceptionHandler();
        }
        return instance;
    }

    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(context));
    }
}
