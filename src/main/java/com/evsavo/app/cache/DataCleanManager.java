/*
 * Empties app storage directories but keeps each directory itself. Each public method hands one
 * directory to deleteFilesByDirectory. That method first recurses into a subdirectory and then
 * deletes it, because File.delete only removes an empty directory.
 */
package com.evsavo.app.cache;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存清理：内部缓存目录、数据库和指定目录。
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存 (/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除本应用所有数据库 (/data/data/包名/databases)
     */
    public static void cleanDatabases(Context context) {
        // The databases directory is found as the parent of a path built for an arbitrary name; no
        // file with that name has to exist.
        File dbDir = context.getDatabasePath("x").getParentFile();
        deleteFilesByDirectory(dbDir);
    }

    /**
     * 清除指定目录下的文件（例如外部缓存目录）
     */
    public static void cleanCustomCache(File directory) {
        deleteFilesByDirectory(directory);
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error, which is treated as having nothing to delete.
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            // delete results are ignored, so a file that cannot be removed is left in place
            // without any report.
            item.delete();
        }
    }
}
