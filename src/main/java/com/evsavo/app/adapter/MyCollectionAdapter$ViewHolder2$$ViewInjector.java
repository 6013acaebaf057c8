/*
 * Fills the fields of a MyCollectionAdapter.ViewHolder2 from the views of one inflated row, and
 * can clear them again. inject looks up fourteen ids through the ButterKnife Finder and casts each
 * result to its field's type. reset sets the same fourteen fields to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.BannerView;
import com.tingfv.app.yidu.R;

public class MyCollectionAdapter$ViewHolder2$$ViewInjector {

    /**
     * Both holders use the same ids for the shared views. Only the casts differ: photo is a plain
     * ImageView here, and this row adds banner_view, tv_wb and ll_imglist in place of the grid and
     * single image.
     */
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.MyCollectionAdapter.ViewHolder2 target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, and the quoted field name appears in the
        // message.
        view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
        target.photo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise'");
        target.iv_praise = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_praisefate, "field 'tv_praisefate'");
        target.tv_praisefate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_commentfate, "field 'tv_commentfate'");
        target.tv_commentfate = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
        target.iv_share = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
        target.comment = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_praise, "field 'praise'");
        target.praise = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.banner_view, "field 'banner_view'");
        // The cast requires the layout to declare a BannerView at this id, or it throws
        // ClassCastException.
        target.banner_view = (BannerView) view;
        view = finder.findRequiredView(source, R.id.tv_wb, "field 'tv_wb'");
        target.tv_wb = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_imglist, "field 'imglist'");
        // ll_imglist is stored in the field named imglist. The quoted description follows the
        // field name, not the id.
        target.imglist = (LinearLayout) view;
    }

    /**
     * Clears the same fourteen fields that inject sets, so the holder keeps no reference to the
     * row's views.
     */
    public static void reset(com.evsavo.app.adapter.MyCollectionAdapter.ViewHolder2 target) {
        target.photo = null;
        target.tvUsername = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvDelete = null;
        target.iv_praise = null;
        target.tv_praisefate = null;
        target.tv_commentfate = null;
        target.iv_share = null;
        target.comment = null;
        target.praise = null;
        target.banner_view = null;
        target.tv_wb = null;
        target.imglist = null;
    }
}
