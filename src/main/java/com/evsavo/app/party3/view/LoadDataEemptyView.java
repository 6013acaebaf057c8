/*
 * Provides a placeholder made of a progress bar, a message and a row of buttons, switching between
 * a loading state and an empty-or-error state. The host registers an IClickLoadListener and calls
 * loadData or loadEmptyError; the retry and network-setting buttons only forward to that listener.
 */
package com.evsavo.app.party3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * Stands in for a page's content while it loads (loadData) or when the load brought nothing
 * (loadEmptyError); the latter offers to load again or to open the network settings.
 */
public class LoadDataEemptyView extends LinearLayout {

    public interface IClickLoadListener {
        void load();

        void settingNetWork();
    }

    private ProgressBar mProgress;
    private TextView mMessage;
    private View mButtons;
    /**
     * May stay null, in which case both button handlers do nothing.
     */
    private IClickLoadListener mClickLoadListener;

    public LoadDataEemptyView(Context context) {
        this(context, null);
    }

    public LoadDataEemptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.bases_load_data_empty_view, this, true);
        mProgress = (ProgressBar) findViewById(R.id.bases_load_progress);
        mMessage = (TextView) findViewById(R.id.bases_load_message);
        mButtons = findViewById(R.id.bases_load_buttons);
        findViewById(R.id.bases_load_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickLoadListener != null) {
                    mClickLoadListener.load();
                }
            }
        });
        findViewById(R.id.bases_load_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickLoadListener != null) {
                    mClickLoadListener.settingNetWork();
                }
            }
        });
    }

    public void setClickLoadListener(IClickLoadListener listener) {
        mClickLoadListener = listener;
    }

    /**
     * Neither state method changes this view's own visibility; showing or hiding the placeholder
     * is left to the host.
     */
    public void loadData() {
        mProgress.setVisibility(View.VISIBLE);
        mMessage.setText(R.string.bases_loading);
        mButtons.setVisibility(View.GONE);
    }

    public void loadEmptyError() {
        mProgress.setVisibility(View.GONE);
        mMessage.setText(R.string.bases_load_empty_error);
        mButtons.setVisibility(View.VISIBLE);
    }
}
