/*
 * Binds TypeNameFragment's grid and text field by id from the given source, and nulls both on
 * reset. findRequiredView throws if either id is missing.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class TypeNameFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TypeNameFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
        target.mGridView = (GridView) view;

        view = finder.findRequiredView(source, R.id.edType, "field 'edType'");
        target.edType = (EditText) view;
    }

    public static void reset(TypeNameFragment target) {
        target.mGridView = null;
        target.edType = null;
    }
}
