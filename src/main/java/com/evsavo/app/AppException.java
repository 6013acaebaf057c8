/*
 * Crash handler that, for an uncaught exception, builds a text report with the time, app version,
 * device, Android release, thread name and stack trace. It writes the report to logcat and to a
 * new file under files/crash, then passes the exception on to the handler that was the default
 * when it was created. getAppExceptionHandler() only builds the handler; installing it is up to
 * the caller.
 */
package com.evsavo.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕捉：把崩溃信息写入日志和应用私有目录的 crash 文件，再交给原来的默认处理器。
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppException";
    private static final String CRASH_DIR = "crash";

    private final Context mContext;
    /**
     * May be null; in that case uncaughtException() returns once the report is handled and nothing
     * else handles the crash.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppException(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDefaultHandler = defaultHandler;
    }

    /**
     * 获取 APP 异常崩溃处理对象。It hands on to the handler that is the default at this call
     * (not to another AppException, so repeated installs do not chain up).
     */
    public static Thread.UncaughtExceptionHandler getAppExceptionHandler(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Unwrapping one level means a second install keeps the same next handler instead of
        // calling the report code twice.
        if (current instanceof AppException) {
            current = ((AppException) current).mDefaultHandler;
        }
        return new AppException(context, current);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String report = buildReport(thread, ex);
            // The report goes to the log before the file, so it is still in the log if writing the
            // file fails.
            Log.e(TAG, report);
            saveReport(report);
        } catch (Throwable t) {
            // the crash report must never hide the crash itself
            Log.e(TAG, "failed to save crash report", t);
        }
        // The exception is passed on only after the report is logged and written, so the report
        // exists before the next handler acts.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // With Locale.US the timestamp keeps ASCII digits and the same format whatever locale the
        // device uses.
        sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append('\n');
        try {
            // Flags 0 ask only for basic package data; any failure here gives "version: unknown"
            // instead of stopping the report.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (Exception e) {
            sb.append("version: unknown\n");
        }
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        sb.append("android: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        // A null thread gives an empty name instead of an exception.
        sb.append("thread: ").append(thread != null ? thread.getName() : "").append('\n');
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace also writes the chain of causes, so the report holds every "Caused by"
        // section.
        ex.printStackTrace(pw);
        pw.flush();
        sb.append(sw.toString());
        return sb.toString();
    }

    private void saveReport(String report) throws IOException {
        // Internal files storage needs no permission and is private to the app.
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            // When the directory cannot be created, the report exists only in the log.
            return;
        }
        // The millisecond timestamp gives each crash its own file, so earlier reports are kept.
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(report);
        } finally {
            // The writer is closed even when writing fails; the failure then goes up to the catch
            // in uncaughtException().
            writer.close();
        }
    }
}
