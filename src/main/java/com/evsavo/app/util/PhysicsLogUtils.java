package com.evsavo.app.util;

import android.content.Context;

import com.evsavo.app.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends log lines to a file kept on the device (files/log/physics.log), so that errors such as
 * failed page loads can be read after the fact.
 */
public class PhysicsLogUtils {

    public static void log(String message) {
        Context context = BaseApplication.context();
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + message + "\n";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "physics.log"), true);
            out.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
