/*
 * Binds the six header views of the collection search view holder: `inject` looks up each id in
 * `source` through the finder and casts it into the matching field. `reset` nulls the same fields.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SearchCollectionFragment$HeaderPartViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchCollectionFragment.HeaderPartViewHolder target, Object source) {
        View view;
        // `findRequiredView` fails, naming the quoted field, when the id is missing from `source`.
        // A view of another type fails at the cast that follows.
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = (EditText) view;
        view = finder.findRequiredView(source, R.id.txt_ok, "field 'txtOk'");
        target.txtOk = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        target.imgBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
        target.imgDelete = (ImageView) view;
        view = finder.findRequiredView(source, R.id.gdv_photos, "field 'gdv_photos'");
        target.gdv_photos = (GridView) view;
        view = finder.findRequiredView(source, R.id.txt_prompt, "field 'txtPrompt'");
        target.txtPrompt = (TextView) view;
    }

    /**
     * Sets only the fields that `inject` fills, so a holder can let go of its views.
     */
    public static void reset(SearchCollectionFragment.HeaderPartViewHolder target) {
        target.edtSearch = null;
        target.txtOk = null;
        target.imgBack = null;
        target.imgDelete = null;
        target.gdv_photos = null;
        target.txtPrompt = null;
    }
}
