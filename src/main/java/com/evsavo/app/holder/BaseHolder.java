/*
 * Base for list-row holders: the constructor builds the row view through initView and tags it with
 * the holder, and setData stores the value and then has the subclass redraw. initView runs inside
 * this constructor, before any subclass constructor body or field initializer.
 */
package com.evsavo.app.holder;

import android.view.View;

import com.evsavo.app.holder.utils.ClickLimitFactory;

/**
 * ListView适配
 */
public abstract class BaseHolder<T> {

    protected View mRootView;

    protected int mHolderType = 0;
    protected int type;

    protected T mData;

    /**
     * One limiter is shared by every holder instance of every subclass.
     */
    protected static ClickLimitFactory.ClickLimiter clickLimiter = ClickLimitFactory.createClickLimiter();

    public BaseHolder() {
        mRootView = initView();
        mRootView.setTag(this);
    }

    protected abstract View initView();

    protected abstract void refreshUI(T data);


    protected void setType(int type) {
        this.type = type;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setData(T data) {
        this.mData = data;
        refreshUI(data);
    }

    public int getType() {
        return type;
    }

    protected boolean canClick() {
        return clickLimiter.canClick();
    }

    /**
     * 每个Holder的类型
     */
    public int getHolderType() {
        return mHolderType;
    }

    /**
     * Set holder type
     */
    public void setHolderType(int holderType) {
        this.mHolderType = holderType;
    }
}
