/*
 * Binds the four card views of a card message row into a CardMessageProvider view holder and
 * clears them again. inject looks each view up by resource id and casts it to the field's type,
 * and reset nulls the same fields.
 */
package com.evsavo.app.im.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

// ButterKnife finds this class by name at runtime
public class CardMessageProvider$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails when an id is absent from source and names the field in its message,
     * so a layout missing any of these ids stops binding at that field.
     */
    public static void inject(ButterKnife.Finder finder, CardMessageProvider.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card_container, "field 'cardContainer'");
        target.cardContainer = view;
        view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
        target.imgHeader = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
        target.txtNikeName = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_introduction, "field 'txtIntroduction'");
        target.txtIntroduction = (TextView) view;
    }

    public static void reset(CardMessageProvider.ViewHolder target) {
        target.cardContainer = null;
        target.imgHeader = null;
        target.txtNikeName = null;
        target.txtIntroduction = null;
    }
}
