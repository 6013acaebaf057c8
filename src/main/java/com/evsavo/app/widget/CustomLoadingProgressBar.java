package com.evsavo.app.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Spinning loading indicator of the media players, shown while the video buffers.
 */
public class CustomLoadingProgressBar extends ProgressBar {

    public CustomLoadingProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
