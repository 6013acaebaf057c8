/*
 * Binds six views of an offer row to the holder's fields: the logo, title, price, source, selected
 * badge and time. Each id is looked up in the source as a required view and cast to the type of
 * its field. reset clears all six fields to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WorkPreferentialAdapter$ViewHolder$$ViewInjector {
    /**
     * The quoted strings name the target field in the error raised when a required view is
     * missing.
     */
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.WorkPreferentialAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
        target.imgLogo = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
        target.txtPrice = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.txt_from, "field 'txtFrom'");
        target.txtFrom = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.img_selected, "field 'imgSelected'");
        target.imgSelected = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = (android.widget.TextView) view;
    }

    /**
     * After reset the holder's fields are null until inject runs again.
     */
    public static void reset(com.evsavo.app.adapter.WorkPreferentialAdapter.ViewHolder target) {
        target.imgLogo = null;
        target.txtTitle = null;
        target.txtPrice = null;
        target.txtFrom = null;
        target.imgSelected = null;
        target.txtTime = null;
    }
}
