/*
 * Binds the views of an IndexWorksAdapter2.ViewHolder and releases them again. inject looks up
 * each holder field's view by resource id inside source through the ButterKnife finder, casts it
 * to the field's type and stores it on the target. reset sets every one of those fields back to
 * null. The holder's constructor calls inject, so the holder's fields are usable only after it has
 * run against the inflated row.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

public class IndexWorksAdapter2$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when source has no view with the given id, and the quoted field name
   * goes into its error message. A view of the wrong class makes the cast that follows throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final IndexWorksAdapter2.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'tv_commentfate'");
    target.tv_commentfate = (TextView) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.img_solo, "field 'img_solo'");
    target.img_solo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = (TextView) view;
    // The cast is to plain View, so any view type in the layout with this id is accepted for the
    // container.
    view = finder.findRequiredView(source, R.id.picture_text_container, "field 'pictureTextContainer'");
    target.pictureTextContainer = (View) view;
    view = finder.findRequiredView(source, R.id.txt_word_title, "field 'txtWordTitle'");
    target.txtWordTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_video_play, "field 'imgVideoPlay'");
    target.imgVideoPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_operation, "field 'llOperation'");
    target.llOperation = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_share_icon, "field 'rlShareIcon'");
    target.rlShareIcon = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
    target.llShare = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_love, "field 'iv_praise'");
    target.iv_praise = (ImageView) view;
    view = finder.findRequiredView(source, R.id.love_container, "field 'praise'");
    target.praise = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_love_count, "field 'tv_praisefate'");
    target.tv_praisefate = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = (TextView) view;
  }

  /**
   * Drops the holder's references to the row's views so they are no longer held through the
   * holder; the fields are null until inject runs again.
   */
  public static void reset(IndexWorksAdapter2.ViewHolder target) {
    target.photo = null;
    target.username = null;
    target.time = null;
    target.title = null;
    target.tv_commentfate = null;
    target.gridview = null;
    target.img_solo = null;
    target.imgLogo = null;
    target.txtDescription = null;
    target.pictureTextContainer = null;
    target.txtWordTitle = null;
    target.imgVideoPlay = null;
    target.llOperation = null;
    target.rlShareIcon = null;
    target.llShare = null;
    target.iv_praise = null;
    target.praise = null;
    target.tv_praisefate = null;
    target.txtDistance = null;
  }
}
