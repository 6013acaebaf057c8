/*
 * Keeps key-value settings in one Properties file inside the app's private storage and reads the
 * whole file again on every call. Each writer loads the current contents with get(), changes that
 * copy and rewrites the whole file through setProps(). The writers hold the instance lock, so two
 * writes cannot interleave, and callers reach the single instance through getAppConfig().
 */
package com.evsavo.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用程序配置：一个保存在应用私有目录中的 Properties 文件（登录用户、token 等）。
 */
public class AppConfig {

    /**
     * The same name is used for the private directory and for the file inside it.
     */
    private final static String APP_CONFIG = "config";

    /** 默认保存图片的目录（外部存储），调用方在后面拼接文件名 */
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "evsavo"
            + File.separator
            + "images"
            + File.separator;

    /** 声音设置的 SharedPreferences 文件名 */
    public final static String VOICE_SETTING = "voice_setting";
    /** 机器人声音开关的键 */
    public final static String ROBOT_VOICE = "robot_voice";

    /**
     * Created on the first getAppConfig() call and guarded by the class lock.
     */
    private static AppConfig appConfig;

    private Context mContext;

    private AppConfig(Context context) {
        mContext = context;
    }

    /**
     * The store belongs to the application: a call with another application rebinds it.
     */
    public static synchronized AppConfig getAppConfig(Context context) {
        // Keeping the application context stops the store from holding on to an activity that
        // passed itself in; a context without one is used as given.
        Context app = context.getApplicationContext() != null ? context
                .getApplicationContext() : context;
        if (appConfig == null) {
            appConfig = new AppConfig(app);
        } else if (appConfig.mContext != app) {
            appConfig.mContext = app;
        }
        return appConfig;
    }

    public String get(String key) {
        Properties props = get();
        // get() never returns null, so a missing key or a missing file both give null here.
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * Reads the whole file; an absent or unreadable file gives empty properties.
     */
    public synchronized Properties get() {
        Properties props = new Properties();
        File file = getConfigFile();
        // A missing file is not created here; the first set() or remove() writes it.
        if (!file.exists()) {
            return props;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return props;
    }

    private synchronized void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates the file, so the full property set must be written every
            // time; a write error is only printed and is not reported to the caller.
            fos = new FileOutputStream(getConfigFile());
            p.store(fos, null);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Merges ps into the stored properties; keys not in ps are kept.
     */
    public synchronized void set(Properties ps) {
        Properties props = get();
        // Keys present in both sets take the value from ps.
        props.putAll(ps);
        setProps(props);
    }

    public synchronized void set(String key, String value) {
        Properties props = get();
        // Properties rejects null, so a null key or value throws NullPointerException before
        // anything is written.
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Keys that are not stored are ignored, and the file is rewritten even when nothing was
     * removed.
     */
    public synchronized void remove(String... key) {
        Properties props = get();
        for (String k : key) {
            props.remove(k);
        }
        setProps(props);
    }

    private File getConfigFile() {
        // getDir creates the directory when it does not exist yet.
        File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
        return new File(dirConf, APP_CONFIG);
    }

    /**
     * A close error is swallowed, so the read or write result stands as it was.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
