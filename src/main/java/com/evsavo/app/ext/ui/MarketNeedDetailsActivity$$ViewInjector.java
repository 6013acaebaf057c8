/*
 * Looks up each required view of a details screen by resource id in a given source and stores ten
 * of them in the target's fields. It also attaches click listeners that forward to four handler
 * methods on the target. The final target is captured by each anonymous listener, so every click
 * calls into the same object that inject received. reset undoes only the field assignments.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MarketNeedDetailsActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails when the id is absent from source, and the quoted text
     * names the field or method that needed the view. The single local view variable is reused for
     * every lookup, so each cast and listener applies only to the view found just before it.
     */
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.MarketNeedDetailsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
        target.imgHeader = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_nikename, "field 'txtNikename'");
        target.txtNikename = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.price_button, "field 'priceButton'");
        target.priceButton = (Button) view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
        target.txtDescription = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_deathline, "field 'txtDeathline'");
        target.txtDeathline = (TextView) view;
        view = finder.findRequiredView(source, R.id.love_items, "field 'loveItems'");
        target.loveItems = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.txt_love, "field 'txtLove'");
        target.txtLove = (TextView) view;
        // love_button is both stored in loveButton and wired to doLoveButtonClick, so the target
        // can change its tag and image later.
        view = finder.findRequiredView(source, R.id.love_button, "field 'loveButton' and method 'doLoveButtonClick'");
        target.loveButton = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.doLoveButtonClick(p0);
                    }
                }
        );
        // loves_item, back_button and apply_button are only wired to handlers and are never stored
        // on the target.
        view = finder.findRequiredView(source, R.id.loves_item, "method 'doLovesItemClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.doLovesItemClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.back_button, "method 'doBackButtonClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.doBackButtonClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.apply_button, "method 'doApplyButtonClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.doApplyButtonClick(p0);
                    }
                }
        );
    }

    /**
     * Nulls the ten stored fields only; the listeners set by inject stay on the views, and the
     * three click-only views were never held.
     */
    public static void reset(com.evsavo.app.ext.ui.MarketNeedDetailsActivity target) {
        target.imgHeader = null;
        target.txtNikename = null;
        target.txtDate = null;
        target.priceButton = null;
        target.txtTitle = null;
        target.txtDescription = null;
        target.txtDeathline = null;
        target.loveItems = null;
        target.txtLove = null;
        target.loveButton = null;
    }
}
