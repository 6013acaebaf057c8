// Stand-in for KJFrame's image loader (org.kymjs.kjframe.KJBitmap), handing the work to Glide.
package org.kymjs.kjframe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Images are downloaded and cached by Glide. */
public class KJBitmap {

    private static final String TAG = "KJBitmap";
    private static Context sAppContext;

    /** Downloads the image in the background (or takes it from the cache) and writes it to filePath. */
    public void saveImage(Context context, final String url, final String filePath) {
        final Context appContext = context.getApplicationContext();
        sAppContext = appContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File source = Glide.with(appContext).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File target = new File(filePath);
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                } catch (Exception e) {
                    Log.w(TAG, "saving " + url + " failed", e);
                }
            }
        }).start();
    }

    /** Empties the image caches of the images this class has loaded (memory on the main thread, disk in the background). */
    public void cleanCache() {
        final Context context = sAppContext;
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
