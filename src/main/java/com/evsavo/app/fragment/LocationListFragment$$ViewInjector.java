/*
 * Binds and unbinds LocationListFragment's views for Butter Knife, after the base class's own
 * bindings.
 */
package com.evsavo.app.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseListLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class LocationListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LocationListFragment target, Object source) {
        BaseListLoadMoreFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView throws, naming the mProgress field, if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.mProgress, "field 'mProgress'");
        target.mProgress = (ContentLoadingProgressBar) view;
    }

    public static void reset(LocationListFragment target) {
        BaseListLoadMoreFragment$$ViewInjector.reset(target);
        // Reset mirrors inject: base fields first, then mProgress.
        target.mProgress = null;
    }
}
