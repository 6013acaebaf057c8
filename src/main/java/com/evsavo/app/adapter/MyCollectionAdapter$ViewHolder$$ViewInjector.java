/*
 * Fills the fields of a MyCollectionAdapter.ViewHolder from the views of one inflated row, and can
 * clear them again. inject looks up each id through the ButterKnife Finder on the given source and
 * casts the result to the field's declared type. reset sets all fourteen fields back to null. The
 * holder's constructor calls ButterKnife.inject, and ButterKnife hands that call to the inject
 * method here.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

public class MyCollectionAdapter$ViewHolder$$ViewInjector {

    /**
     * The source is the inflated row view passed to ButterKnife.inject. The finder resolves each
     * id against it, one field at a time, in declaration order.
     */
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.MyCollectionAdapter.ViewHolder target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the row, and the quoted text names the
        // field in the error message.
        view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
        // If the view at this id is not an AvatarView, the cast throws ClassCastException.
        // ViewHolder2 casts the same id to a plain ImageView, so each layout must declare its own
        // view class there.
        target.photo = (AvatarView) view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise'");
        target.iv_praise = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_praisefate, "field 'tv_praisefate'");
        target.tv_praisefate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_commentfate, "field 'tv_commentfate'");
        target.tv_commentfate = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
        // The view at R.id.iv_share is cast to LinearLayout, so the row layout must put a
        // container at that id.
        target.iv_share = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
        target.comment = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_praise, "field 'praise'");
        target.praise = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = (NoScrollGridView) view;
        view = finder.findRequiredView(source, R.id.img_solo, "field 'img_solo'");
        target.img_solo = (ImageView) view;
    }

    /**
     * After this runs, every field is null, and the holder must not be bound again until inject is
     * called once more.
     */
    public static void reset(com.evsavo.app.adapter.MyCollectionAdapter.ViewHolder target) {
        target.photo = null;
        target.tvUsername = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvDelete = null;
        target.iv_praise = null;
        target.tv_praisefate = null;
        target.tv_commentfate = null;
        target.iv_share = null;
        target.comment = null;
        target.praise = null;
        target.gridview = null;
        target.img_solo = null;
    }
}
