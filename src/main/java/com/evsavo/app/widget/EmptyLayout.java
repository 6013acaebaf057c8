package com.evsavo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * Full-page state of the base list fragments: loading, network error, no data, or hidden.
 * Tapping it in the error and no-data states calls the layout click listener.
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar mProgress;
    private TextView mTvMessage;
    private View.OnClickListener mListener;
    private int mErrorType = NETWORK_LOADING;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bases_empty_layout, this, true);
        mProgress = (ProgressBar) findViewById(R.id.bases_empty_progress);
        mTvMessage = (TextView) findViewById(R.id.bases_empty_message);
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        mErrorType = type;
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        switch (type) {
            case NETWORK_LOADING:
                mProgress.setVisibility(View.VISIBLE);
                mTvMessage.setText(R.string.bases_loading);
                break;
            case NETWORK_ERROR:
                mProgress.setVisibility(View.GONE);
                mTvMessage.setText(R.string.bases_network_error);
                break;
            case NODATA:
                mProgress.setVisibility(View.GONE);
                mTvMessage.setText(R.string.bases_no_data);
                break;
            default:
                break;
        }
    }

    public int getErrorType() {
        return mErrorType;
    }

    /**
     * Replaces the text of the current state; the next setErrorType brings back its default text.
     */
    public void setErrorMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Loading ignores taps; the error and no-data states retry through the listener.
        if ((mErrorType == NETWORK_ERROR || mErrorType == NODATA) && mListener != null) {
            mListener.onClick(v);
        }
    }
}
