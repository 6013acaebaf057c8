/*
 * Binds the twelve view fields of a CollectionAdapter row holder to the views with matching ids in
 * a row layout, and clears them again. inject looks up each view by resource id through the given
 * ButterKnife finder and casts it to the field's type. reset sets the same twelve fields back to
 * null so the holder stops referencing the views. The holder's constructor calls
 * ButterKnife.inject, which is how these bindings are made.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class CollectionAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is not found in the source instead of handing back null, and
   * the quoted field name goes into that failure's message. Each cast must match the widget type
   * declared in the layout, otherwise a ClassCastException is thrown while the row is being built.
   */
  public static void inject(ButterKnife.Finder finder, final CollectionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
    target.txtNikeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.gdv_photos, "field 'gdvPhotos'");
    target.gdvPhotos = (GridView) view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.picture_text_container, "field 'pictureTextContainer'");
    // pictureTextContainer is declared as a plain View in the holder, so it is assigned without a
    // cast.
    target.pictureTextContainer = view;
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_word_title, "field 'txtWordTitle'");
    target.txtWordTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_video_play, "field 'imgVideoPlay'");
    target.imgVideoPlay = (ImageView) view;
  }

  /**
   * Clears every field that inject set, in the same order.
   */
  public static void reset(CollectionAdapter.ViewHolder target) {
    target.imgHeader = null;
    target.txtNikeName = null;
    target.imgPhoto = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.gdvPhotos = null;
    target.imgLogo = null;
    target.txtDescription = null;
    target.pictureTextContainer = null;
    target.txtPrice = null;
    target.txtWordTitle = null;
    target.imgVideoPlay = null;
  }
}
