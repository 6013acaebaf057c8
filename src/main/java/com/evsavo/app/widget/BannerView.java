/*
 * Shows one banner image, or cycles through several by posting a runnable that moves the index on,
 * loads that URL with Glide and posts itself again. setBannerUrl resets the list and index and
 * restarts the cycle, while attaching and detaching restart and cancel the posts.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tingfv.app.yidu.R;

/**
 * Banner picture of a work or message. setBannerUrl takes one URL or several joined with "|"
 * (the photos field of a work); several are shown in turn, one every few seconds.
 */
public class BannerView extends ImageView {

    private static final long INTERVAL = 3000;

    private String[] mUrls = new String[0];
    private int mIndex;

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last URL: with 3 URLs the index runs 0, 1, 2, 0.
            mIndex = (mIndex + 1) % mUrls.length;
            showCurrent();
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBannerUrl(String url) {
        // Cancel first so a cycle over the previous list cannot keep advancing over the new one.
        removeCallbacks(mNextRunnable);
        // split takes a regex, so the bar is escaped; "a|b" gives two URLs, and null or empty
        // gives none.
        mUrls = TextUtils.isEmpty(url) ? new String[0] : url.split("\\|");
        mIndex = 0;
        showCurrent();
        if (mUrls.length > 1) {
            postDelayed(mNextRunnable, INTERVAL);
        }
    }

    private void showCurrent() {
        String url = mUrls.length == 0 ? null : mUrls[mIndex];
        Glide.with(getContext()).load(url)
                .placeholder(R.drawable.widgets_banner_default)
                .centerCrop()
                .into(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting leaves at most one pending step when the view is attached again.
        removeCallbacks(mNextRunnable);
        if (mUrls.length > 1) {
            postDelayed(mNextRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextRunnable);
        super.onDetachedFromWindow();
    }
}
