package com.evsavo.app.party3.UI.utils;

import android.graphics.Bitmap;

import com.evsavo.app.util.ImageUtils;
import com.evsavo.app.util.PhotoUitls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Bitmaps of local picture files for the picture lists and the release preview.
 */
public class Bimp {

    /**
     * The picture scaled down (by powers of two) to at most 1280 pixels on its longest side.
     * Throws when the file is missing or is not a picture, so a caller never gets null.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        Bitmap bitmap = PhotoUitls.getimage(path);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }

    /**
     * A width x height thumbnail, centre-cropped; null when the file cannot be decoded.
     */
    public static Bitmap getThumbnail(String path, int width, int height) {
        return ImageUtils.loadImgThumbnail(path, width, height);
    }
}
