package com.evsavo.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.tingfv.app.yidu.R;

/**
 * Round user avatar. setAvatarUrl loads the picture with Glide; the default avatar shows while
 * it loads and when there is none.
 */
public class AvatarView extends CircleImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAvatarUrl(String url) {
        // no cross-fade: the circle is cut from whatever drawable is set, so a plain one is enough
        Glide.with(getContext()).load(url)
                .placeholder(R.drawable.widgets_avatar_default)
                .error(R.drawable.widgets_avatar_default)
                .dontAnimate()
                .into(this);
    }
}
