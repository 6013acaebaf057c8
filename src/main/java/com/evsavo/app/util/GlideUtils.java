/*
 * Wraps Glide request chains for image views: each method builds one request from a context (or
 * the view's own), a url or resource, and options such as thumbnail, fit or no animation, then
 * hands it to into(). The rounded loads chain CenterCrop before the private RoundedCorners
 * transformation, so the corners are cut from the already cropped bitmap.
 */
package com.evsavo.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loading through Glide. Unless stated, the ImageView's scale type decides how the picture
 * is fitted. The "Thumbnail" loads show a 1/10 size version first, then the full picture.
 */
public class GlideUtils {

    /**
     * Size multiplier passed to Glide's thumbnail(): the preview request asks for one tenth of the
     * size used by the full request.
     */
    private static final float THUMBNAIL = 0.1f;

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImageFitCenter(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).fitCenter().into(imageView);
    }

    /**
     * No transition, so that zoomable views (PhotoView) get the plain drawable.
     */
    public static void loadImageNormal(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void loadImageThumbnail(String url, ImageView imageView) {
        loadImageThumbnail(imageView.getContext(), url, imageView);
    }

    public static void loadImageThumbnail(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).thumbnail(THUMBNAIL).into(imageView);
    }

    /**
     * Loads a still bitmap (a GIF shows its first frame).
     */
    public static void loadBitmapThumbnail(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().thumbnail(THUMBNAIL).into(imageView);
    }

    /**
     * Centre-cropped, with the four corners rounded by radius pixels.
     */
    public static void loadRoundedImageThumbnail(Context context, String url, int radius, ImageView imageView) {
        Glide.with(context).load(url).thumbnail(THUMBNAIL)
                .transform(new CenterCrop(context), new RoundedCorners(context, radius, false))
                .into(imageView);
    }

    /**
     * The same for a drawable resource.
     */
    public static void loadRoundedImageThumbnail(Context context, int resId, int radius, ImageView imageView) {
        // Unlike the url version, no thumbnail request is chained here.
        Glide.with(context).load(resId)
                .transform(new CenterCrop(context), new RoundedCorners(context, radius, false))
                .into(imageView);
    }

    /**
     * Centre-cropped, with only the two top corners rounded by radius pixels.
     */
    public static void loadTopRoundedImageThumbnail(Context context, String url, int radius, ImageView imageView) {
        Glide.with(context).load(url).thumbnail(THUMBNAIL)
                .transform(new CenterCrop(context), new RoundedCorners(context, radius, true))
                .into(imageView);
    }

    /**
     * BitmapTransformation that redraws the bitmap through a shader into a same-sized ARGB_8888
     * bitmap, shaped as a rounded rectangle.
     */
    private static class RoundedCorners extends BitmapTransformation {

        private final int radius;
        private final boolean topOnly;

        RoundedCorners(Context context, int radius, boolean topOnly) {
            super(context);
            this.radius = radius;
            this.topOnly = topOnly;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Takes a bitmap of matching size from Glide's pool when one is there; a new one is
            // created only when the pool returns null.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // outWidth and outHeight are not used; the input's own size, already set by the
            // CenterCrop before it, decides the output.
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            // For top-only, the area from y = radius down is painted again as a plain rectangle
            // with the same shader; min keeps it inside short bitmaps, e.g. radius 20 on a
            // 12-pixel-high bitmap starts at 12, giving an empty rect.
            if (topOnly) {
                // square the bottom corners again
                canvas.drawRect(new RectF(0, Math.min(radius, height), width, height), paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so it holds both radius and topOnly; transforms
            // differing in either get separate cached results.
            return "GlideUtils.RoundedCorners(" + radius + "," + topOnly + ")";
        }
    }
}
