// Stand-in for the RongCloud IM kit's io.rong.imkit.widget.ProviderContainerView.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

/** Holds the view of one item provider; the view is made once and reused while the provider stays the same. */
public class ProviderContainerView extends FrameLayout {
    private IContainerItemProvider mProvider;
    private View mView;

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider provider) {
        if (provider != mProvider || mView == null) {
            removeAllViews();
            mView = provider.newView(getContext(), this);
            addView(mView);
            mProvider = provider;
        }
        return mView;
    }
}
