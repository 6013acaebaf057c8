/*
 * Binds each view field of WorksCurrencyAdapter.ViewHolder to its child view, found by id in an
 * inflated list row, and can clear those fields again. inject runs when a holder is built through
 * ButterKnife.inject, and reset nulls the same thirteen fields so the holder no longer points at
 * the row's views.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WorksCurrencyAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is looked up under source through the finder, and the result is cast to the field's
   * declared type. Every lookup is required, so a layout that lacks any of these ids fails to
   * bind, with an error naming the quoted field. Each cast must match the widget type the layout
   * uses for that id, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final WorksCurrencyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
    target.txtNikeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_label, "field 'txtLabel'");
    target.txtLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.gdv_photos, "field 'gdvPhotos'");
    target.gdvPhotos = (GridView) view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_love, "field 'imgLove'");
    target.imgLove = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'");
    target.txtCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_love_count, "field 'txtLoveCount'");
    target.txtLoveCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = (TextView) view;
    // pictureTextContainer is kept as a plain View, so no cast is needed and any container type in
    // the layout fits.
    view = finder.findRequiredView(source, R.id.picture_text_container, "field 'pictureTextContainer'");
    target.pictureTextContainer = view;
  }

  /**
   * Nulls exactly the fields that inject set. A field added to the holder has to be added to both
   * methods.
   */
  public static void reset(WorksCurrencyAdapter.ViewHolder target) {
    target.imgHeader = null;
    target.txtNikeName = null;
    target.imgPhoto = null;
    target.txtLabel = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.gdvPhotos = null;
    target.imgLogo = null;
    target.imgLove = null;
    target.txtCommentCount = null;
    target.txtLoveCount = null;
    target.txtDescription = null;
    target.pictureTextContainer = null;
  }
}
