package com.evsavo.app.util;

/**
 * File name helpers.
 */
public class FileUtil {

    /**
     * The extension of a file name or path without the dot ("a/b.jpg" gives "jpg"); "" when
     * there is none.
     */
    public static String getFileFormat(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
