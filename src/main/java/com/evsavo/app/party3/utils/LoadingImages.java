package com.evsavo.app.party3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 网络图片加载（Glide）：普通加载、圆角加载、带进度条的加载。
 */
public class LoadingImages {

    private static LoadingImages instance;

    private LoadingImages() {
    }

    public static synchronized LoadingImages getInstance() {
        if (instance == null) {
            instance = new LoadingImages();
        }
        return instance;
    }

    /**
     * 加载图片
     */
    public void loadingImages(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 加载图片，radius 为圆角半径（像素），0 表示不做圆角
     */
    public void loadingImages(String url, ImageView imageView, int radius) {
        Context context = imageView.getContext();
        if (radius <= 0) {
            loadingImages(url, imageView);
            return;
        }
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundCornerTransformation(context, radius))
                .into(imageView);
    }

    /**
     * 加载图片，加载期间显示进度条，成功或失败后隐藏
     */
    public void loadingImages(String url, ImageView imageView, final ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Glide.with(imageView.getContext()).load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        hide(progressBar);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        hide(progressBar);
                        return false;
                    }
                })
                .into(imageView);
    }

    private static void hide(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 圆角变换
     */
    private static class RoundCornerTransformation extends BitmapTransformation {
        private final float radius;

        RoundCornerTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "RoundCornerTransformation(radius=" + radius + ")";
        }
    }
}
