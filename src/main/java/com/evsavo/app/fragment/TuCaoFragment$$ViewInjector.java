/*
 * Binds the two views that TuCaoFragment reads (the text field and the photo grid) from the given
 * source, and sets both back to null on reset.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

public class TuCaoFragment$$ViewInjector {
    /**
     * findRequiredView throws when the id is not found and names the quoted field in its message,
     * so a layout missing either id stops injection.
     */
    public static void inject(ButterKnife.Finder finder, final TuCaoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.select_photos, "field 'mGridView'");
        target.mGridView = (NoScrollGridView) view;
    }

    public static void reset(TuCaoFragment target) {
        target.edtContent = null;
        target.mGridView = null;
    }
}
