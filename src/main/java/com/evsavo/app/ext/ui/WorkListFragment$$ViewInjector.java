/*
 * Binds the news_count_tip TextView into WorkListFragment after the base list fragment's own views
 * are bound, and clears it again on reset, so the fragment can show its new-items tip.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseListLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class WorkListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, WorkListFragment target, Object source) {
        BaseListLoadMoreFragment$$ViewInjector.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
        target.newsCountTip = (TextView) view;
    }

    /**
     * Reset runs the base reset first, then drops this fragment's own view reference.
     */
    public static void reset(WorkListFragment target) {
        BaseListLoadMoreFragment$$ViewInjector.reset(target);

        target.newsCountTip = null;
    }
}
