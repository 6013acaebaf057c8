/*
 * Wraps another holder: its layout has a title container and a frame into which the wrapped
 * holder's root view is added. Data set on this wrapper is passed on to the wrapped holder.
 */
package com.evsavo.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.tingfv.app.yidu.R;

public class FirstTitleHolder<T> extends BaseHolder {


    @InjectView(R.id.title_container)
    LinearLayout mTitleContainer;

    @InjectView(R.id.holder_container)
    FrameLayout mHolderContainer;

    protected BaseHolder<T> mBaseHolder;
    protected Context mContext;

    public FirstTitleHolder(BaseHolder<T> baseHolder) {
        this.mBaseHolder = baseHolder;

        // This works because the base constructor has already run initView and injected
        // mHolderContainer; baseHolder must be non-null.
        mHolderContainer.addView(baseHolder.getRootView());
    }

    @Override
    protected View initView() {
        mContext = AppContext.context();
        View view = View.inflate(mContext, R.layout.item_first_title_holder, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void refreshUI(Object data) {
        // 填充数据
        try {
            // The cast is unchecked; a value of the wrong type fails inside the wrapped holder's
            // refreshUI and is only printed here.
            mBaseHolder.setData((T) data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public BaseHolder getHolder() {
        return mBaseHolder;
    }
}
