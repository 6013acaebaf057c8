/*
 * Fills the twelve view fields of a NewMyWorksAdapter row holder by finding each view by its id in
 * the row and casting it to the field's type, and clears them again in reset. ButterKnife.inject,
 * called in the holder's constructor, reaches the inject method. The Finder decides how source is
 * searched. The quoted field name is the text it reports when a required view is missing.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class NewMyWorksAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in field order, so the first missing id stops the rest. A layout that puts a
   * different widget class under one of these ids fails at its cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final NewMyWorksAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_day, "field 'txtDay'");
    target.txtDay = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_month, "field 'txtMonth'");
    target.txtMonth = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_single, "field 'imgSingle'");
    target.imgSingle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sgv_photo_items, "field 'sgvPhotoItems'");
    target.sgvPhotoItems = (GridView) view;
    view = finder.findRequiredView(source, R.id.delete_button, "field 'deleteButton'");
    target.deleteButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.picture_text_container, "field 'pictureTextContainer'");
    target.pictureTextContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_video_play, "field 'imgVideoPlay'");
    target.imgVideoPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_word_title, "field 'txtWordTitle'");
    target.txtWordTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the holder no longer refers to the
   * row's views.
   */
  public static void reset(NewMyWorksAdapter.ViewHolder target) {
    target.txtTime = null;
    target.txtDay = null;
    target.txtMonth = null;
    target.txtContent = null;
    target.imgSingle = null;
    target.sgvPhotoItems = null;
    target.deleteButton = null;
    target.pictureTextContainer = null;
    target.imgLogo = null;
    target.imgVideoPlay = null;
    target.txtWordTitle = null;
    target.txtDescription = null;
  }
}
