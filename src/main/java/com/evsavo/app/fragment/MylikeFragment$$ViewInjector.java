/*
 * Binds the two views of a MylikeFragment by id: inject looks up the grid and the edit text in
 * source and casts them into the target's fields, and reset sets both fields back to null.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MylikeFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.MylikeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
        target.mGridView = (GridView) view;
        view = finder.findRequiredView(source, R.id.edType, "field 'edType'");
        target.edType = (EditText) view;
    }

    public static void reset(com.evsavo.app.fragment.MylikeFragment target) {
        target.mGridView = null;
        target.edType = null;
    }
}
