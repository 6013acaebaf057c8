/*
 * Keeps Serializable objects as files in the app's private files directory, with the key as the
 * file name. saveObject writes the whole file again on every call and reports success as a
 * boolean. readObject returns null when isExistDataCache finds no file. When deserializing fails,
 * it deletes that file, so the next call returns null without trying to read it.
 */
package com.evsavo.app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 数据缓存：把可序列化对象以 key 为文件名保存在应用私有文件目录中。
 */
public class CacheManager {

    /**
     * 判断缓存是否存在
     */
    public static boolean isExistDataCache(Context context, String cachefile) {
        // With a null context nothing can be checked, so readObject also returns null. saveObject
        // has no such check; its null dereference is caught and it returns false.
        if (context == null) {
            return false;
        }
        return context.getFileStreamPath(cachefile).exists();
    }

    /**
     * 保存对象，成功返回 true
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE without append replaces any earlier content of the same key.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The object stream is closed first so that buffered data is flushed. Closing it also
            // closes fos, so the second close does nothing.
            close(oos);
            close(fos);
        }
    }

    /**
     * 读取对象；没有缓存或读取失败时返回 null，读不出来的缓存文件会被删除
     */
    public static Serializable readObject(Context context, String file) {
        if (!isExistDataCache(context, file)) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败（例如类结构变了），删除缓存文件
            File data = context.getFileStreamPath(file);
            data.delete();
        } finally {
            close(ois);
            close(fis);
        }
        return null;
    }

    /**
     * Close failures are swallowed so that cleanup in finally can never replace the method's own
     * return value.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
