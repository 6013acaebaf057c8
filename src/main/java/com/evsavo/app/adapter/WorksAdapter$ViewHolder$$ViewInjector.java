/*
 * Binds the row views of a WorksAdapter.ViewHolder from a layout root through ButterKnife's
 * Finder, and clears them again. inject looks up each resource id under source and casts the
 * result to the field's declared type. reset sets those same fields back to null.
 * ButterKnife.inject, called in the ViewHolder constructor, finds this class by its name, so the
 * fields are filled before getView reads them. The holder's boundItem field is never touched here.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WorksAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws rather than returning null when an id is absent from source. A layout
   * missing any of these ids therefore fails when the holder is created, not later inside getView.
   * The quoted string names the field in that error message. Each found view is cast to the
   * field's type, so an id that points at a different widget class raises ClassCastException here.
   * Some lines pass through the shared local view and others cast directly; the result is the
   * same.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.evsavo.app.adapter.WorksAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_container, "field 'news_container'");
    target.news_container = view;
    target.img_news_logo = (ImageView) finder.findRequiredView(source, R.id.img_news_logo, "field 'img_news_logo'");
    view = finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
    target.txt_news_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.photos_container, "field 'photos_container'");
    target.photos_container = view;
    target.txt_title = (TextView) finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txt_description'");
    target.txt_description = (TextView) view;
    view = finder.findRequiredView(source, R.id.sgv_photo_items, "field 'sgv_photo_items'");
    target.sgv_photo_items = (GridView) view;
    view = finder.findRequiredView(source, R.id.img_single, "field 'img_single'");
    target.img_single = (ImageView) view;
    view = finder.findRequiredView(source, R.id.three_photos, "field 'three_photos'");
    target.three_photos = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_one, "field 'img_one'");
    target.img_one = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_two, "field 'img_two'");
    target.img_two = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_three, "field 'img_three'");
    target.img_three = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_love, "field 'img_love'");
    target.img_love = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_love_count, "field 'txt_love_count'");
    target.txt_love_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_news_from, "field 'txt_news_from'");
    target.txt_news_from = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_news_date, "field 'txt_news_date'");
    target.txt_news_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_label, "field 'txt_label'");
    target.txt_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.love_container, "field 'love_container'");
    target.love_container = view;
    target.catalog_flag = (ImageView) finder.findRequiredView(source, R.id.catalog_flag, "field 'catalog_flag'");
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'txt_comment_count'");
    target.txt_comment_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txt_date'");
    target.txt_date = (TextView) view;
    // The resource id is all lower case while the field is camel case; the message string follows
    // the field name, not the id.
    view = finder.findRequiredView(source, R.id.operationfunction, "field 'operationFunction'");
    target.operationFunction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.face_score_container, "field 'faceScoreContainer'");
    target.faceScoreContainer = view;
    target.imgFaceScore = (ImageView) finder.findRequiredView(source, R.id.img_face_score, "field 'imgFaceScore'");
    view = finder.findRequiredView(source, R.id.tv_face_score_title, "field 'tvFaceScoreTitle'");
    target.tvFaceScoreTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_face_score_time, "field 'tvFaceScoreTime'");
    target.tvFaceScoreTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_face_score_love, "field 'imgFaceScoreLove'");
    target.imgFaceScoreLove = (ImageView) view;
  }

  /**
   * Nulls every field that inject assigns, in the same order, so the holder stops referencing the
   * row's views. boundItem is left unchanged, and calling this before inject simply writes nulls
   * over nulls.
   */
  public static void reset(com.evsavo.app.adapter.WorksAdapter.ViewHolder target) {
    target.news_container = null;
    target.img_news_logo = null;
    target.txt_news_title = null;
    target.photos_container = null;
    target.txt_title = null;
    target.txt_description = null;
    target.sgv_photo_items = null;
    target.img_single = null;
    target.three_photos = null;
    target.img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.img_love = null;
    target.txt_love_count = null;
    target.txt_news_from = null;
    target.txt_news_date = null;
    target.txt_label = null;
    target.love_container = null;
    target.catalog_flag = null;
    target.txt_comment_count = null;
    target.txt_date = null;
    target.operationFunction = null;
    target.faceScoreContainer = null;
    target.imgFaceScore = null;
    target.tvFaceScoreTitle = null;
    target.tvFaceScoreTime = null;
    target.imgFaceScoreLove = null;
  }
}
