/*
 * Wraps an inflated title-bar layout and exposes setters for its parts. Each button setter sets
 * the content and click listener and then makes the button visible. The two right text buttons
 * share showButton. getTvRight2 hands out the second right button so callers can change it
 * further.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * Title bar of the base activities: a left image button, a centred title and two right text
 * buttons. The buttons stay hidden until they are set.
 */
public class TitleActionBar extends RelativeLayout {

    private ImageView mImgLeft;
    private TextView mTvTitle;
    private TextView mTvRight1;
    private TextView mTvRight2;

    public TitleActionBar(Context context) {
        this(context, null);
    }

    public TitleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this bar makes the layout's views its children, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.bases_title_action_bar, this, true);
        mImgLeft = (ImageView) findViewById(R.id.imgLeft);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvRight1 = (TextView) findViewById(R.id.tvRight1);
        mTvRight2 = (TextView) findViewById(R.id.tvRight2);
    }

    public void setTitleBar(String title) {
        mTvTitle.setText(title);
    }

    public void setImgLeft(int resId, View.OnClickListener listener) {
        mImgLeft.setImageResource(resId);
        mImgLeft.setOnClickListener(listener);
        mImgLeft.setVisibility(View.VISIBLE);
    }

    public void setTvRight1(String text, View.OnClickListener listener) {
        showButton(mTvRight1, text, listener);
    }

    public void setTvRight2(String text, View.OnClickListener listener) {
        showButton(mTvRight2, text, listener);
    }

    /**
     * Resolves the string resource and then behaves exactly like the String overload.
     */
    public void setTvRight2(int resId, View.OnClickListener listener) {
        showButton(mTvRight2, getContext().getString(resId), listener);
    }

    public TextView getTvRight2() {
        return mTvRight2;
    }

    /**
     * Visibility is set last. Nothing here hides a button again once it is shown.
     */
    private void showButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
