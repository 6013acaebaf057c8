/*
 * Binds each view field of IndexWorksAdapter.ViewHolder to the view with the matching resource ID
 * under a given root, and clears those fields again. The ViewHolder constructor calls
 * ButterKnife.inject, which reaches inject here; reset is the counterpart that drops the view
 * references. Both methods cover the same twenty fields, so a field added to the holder must be
 * added to both.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

// Generated code from Butter Knife. Do not modify!
public class IndexWorksAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so an ID missing from the inflated layout makes
   * binding fail at once; the quoted string names the field in that failure message. Each result
   * is then cast to the field's declared type, so a layout view of another class fails with a cast
   * error.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.IndexWorksAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_label, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_love, "field 'iv_praise'");
    target.iv_praise = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_love_count, "field 'tv_praisefate'");
    target.tv_praisefate = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'tv_commentfate'");
    target.tv_commentfate = (TextView) view;
    view = finder.findRequiredView(source, R.id.love_container, "field 'praise'");
    target.praise = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.img_solo, "field 'img_solo'");
    target.img_solo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.catalog_flag, "field 'catalogFlag'");
    target.catalogFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.picture_text_container, "field 'pictureTextContainer'");
    // This field is a plain View, so no cast is applied and any view class at this ID is accepted.
    target.pictureTextContainer = view;
    view = finder.findRequiredView(source, R.id.txt_word_title, "field 'txtWordTitle'");
    target.txtWordTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_video_play, "field 'imgVideoPlay'");
    target.imgVideoPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_operation, "field 'llOperation'");
    target.llOperation = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = (LinearLayout) view;
    // The txt_time ID feeds the field named txtDistance, which the adapter uses for distance text.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtDistance'");
    target.txtDistance = (TextView) view;
  }

  /**
   * Sets to null every field that inject assigned, so the holder no longer keeps the views alive.
   */
  public static void reset(com.evsavo.app.adapter.IndexWorksAdapter.ViewHolder target) {
    target.photo = null;
    target.username = null;
    target.type = null;
    target.time = null;
    target.title = null;
    target.iv_praise = null;
    target.tv_praisefate = null;
    target.tv_commentfate = null;
    target.praise = null;
    target.gridview = null;
    target.img_solo = null;
    target.catalogFlag = null;
    target.imgLogo = null;
    target.txtDescription = null;
    target.pictureTextContainer = null;
    target.txtWordTitle = null;
    target.imgVideoPlay = null;
    target.llOperation = null;
    target.llLike = null;
    target.txtDistance = null;
  }
}
