/*
 * Binds the three views of a select_image_item row to the holder's fields. inject looks each id up
 * in the source as a required view and casts it to the type of its field. reset sets the same
 * three fields back to null so the holder no longer refers to the row.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SelectImagesAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.SelectImagesAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_view, "field 'image_view'");
        target.image_view = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.image_status, "field 'image_status'");
        target.image_status = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.delete_button, "field 'delete_button'");
        target.delete_button = (android.widget.ImageView) view;
    }

    public static void reset(com.evsavo.app.adapter.SelectImagesAdapter.ViewHolder target) {
        target.image_view = null;
        target.image_status = null;
        target.delete_button = null;
    }
}
