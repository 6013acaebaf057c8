/*
 * Inflates the banner layout as a GifImageView and starts loading the given image into it at the
 * requested ad size.
 */
package com.evsavo.app.util;

import android.content.Context;
import android.view.LayoutInflater;

import com.tingfv.app.yidu.R;

import pl.droidsonroids.gif.GifImageView;

public class ViewFactory {

    public static GifImageView getImageView(Context context, String imgUrl, int adWidth, int adHeight) {
        // Inflated with no parent, so the caller must add the returned view to a container.
        GifImageView adImg = (GifImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        BizCommonUtils.loadImageWithGif(context, imgUrl, adImg, 0, adWidth, adHeight);
        return adImg;
    }
}
