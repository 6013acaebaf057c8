package com.evsavo.app.im.robot.robot.root;

import android.content.Context;
import android.util.Log;

import java.io.DataOutputStream;

/**
 * Root 工具：借助 su 把本应用装成系统应用（复制 apk 到 /system/app，重启后生效）
 */
public class RootUtil {

    private static final String TAG = "RootUtil";

    private Context mContext;

    public RootUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 转为系统应用。需要 root，在后台线程执行 su 命令
     */
    public void sysApp() {
        final String apkPath = mContext.getPackageCodePath();
        final String target = "/system/app/" + mContext.getPackageName() + ".apk";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process process = Runtime.getRuntime().exec("su");
                    DataOutputStream os = new DataOutputStream(process.getOutputStream());
                    os.writeBytes("mount -o remount,rw /system\n");
                    os.writeBytes("cat " + apkPath + " > " + target + "\n");
                    os.writeBytes("chmod 644 " + target + "\n");
                    os.writeBytes("mount -o remount,ro /system\n");
                    os.writeBytes("exit\n");
                    os.flush();
                    int result = process.waitFor();
                    Log.w(TAG, "sysApp " + target + " result = " + result);
                } catch (Exception e) {
                    // 没有 root 权限时 su 无法执行
                    Log.w(TAG, "sysApp failed: " + e);
                }
            }
        }).start();
    }
}
