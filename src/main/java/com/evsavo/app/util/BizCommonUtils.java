package com.evsavo.app.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evsavo.app.Constants;
import com.evsavo.app.base.BaseApplication;
import com.evsavo.app.cache.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Business helpers: money and duration texts, Qiniu thumbnail urls, the page checksum, GIF-aware
 * image loading and asynchronous cache reads.
 */
public class BizCommonUtils {

    /**
     * A play position or duration in milliseconds as "mm:ss" ("h:mm:ss" from one hour on).
     */
    public static String calculatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * An amount in fen as yuan with two decimals, e.g. 1234 gives "12.34".
     */
    public static String getRealMoney(long fen) {
        return new DecimalFormat("######0.00").format(fen / 100.0);
    }

    /**
     * The Qiniu url of a width x height centre-cropped thumbnail of a stored picture
     * ("url?imageView/1/w/W/h/H"); empty urls are returned as they are.
     */
    public static String fomartImageUrl(String url, int width, int height) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        return url + "?imageView/1/w/" + width + "/h/" + height;
    }

    /**
     * Checksum of a server page request: Md5(path + "?" + k1=v1&k2=v2... in the map's order +
     * Constants.SIGN_SEED), e.g. Md5("/f/a?deviceid=d&token=t" + seed).
     */
    public static String getCheckSum(String path, LinkedHashMap<String, String> params) {
        StringBuilder sb = new StringBuilder(path).append('?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        sb.append(Constants.SIGN_SEED);
        return AesUtils.Md5(sb.toString());
    }

    /**
     * Whether the url names a GIF picture (judged from its path, no download).
     */
    public static boolean isGifUrlByCache(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    /**
     * Downloads the picture through Glide's cache and shows it: a GIF plays as a GifDrawable
     * (for GifImageView), anything else is loaded by Glide, resized to width x height when both
     * are above 0. defaultResId (0 for none) is shown until then.
     */
    public static void loadImageWithGif(final Context context, String url, final ImageView imageView,
                                        int defaultResId, final int width, final int height) {
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                if (isGifFile(file)) {
                    try {
                        imageView.setImageDrawable(new GifDrawable(file));
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                DrawableRequestBuilder<File> request = Glide.with(context).load(file);
                if (width > 0 && height > 0) {
                    request = request.override(width, height);
                }
                request.into(imageView);
            }
        });
    }

    /**
     * Reads an object of the CacheManager on a worker thread and hands it to handler as
     * message.obj (null when there is none).
     */
    public static void readFromCacheAsync(final String key, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.context();
                Object data = CacheManager.isExistDataCache(context, key)
                        ? CacheManager.readObject(context, key) : null;
                handler.obtainMessage(0, data).sendToTarget();
            }
        }).start();
    }

    private static boolean isGifFile(File file) {
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
