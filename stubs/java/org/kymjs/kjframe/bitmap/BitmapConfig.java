// Stand-in for KJFrame's bitmap settings (org.kymjs.kjframe.bitmap.BitmapConfig).
package org.kymjs.kjframe.bitmap;

public class BitmapConfig {

    /** Image cache folder under external storage. Images are loaded through Glide, which keeps its own cache. */
    public static String CACHEPATH = "KJLibrary/image";
}
