/*
 * Binds the six view fields of a CommentWorksAdapter row holder by resource id through a
 * ButterKnife finder, and reset sets all six back to null. Some field names differ from their ids;
 * for example, username is bound to tv_username and time to tv_time.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class CommentWorksAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails when its id is absent from the source, and each cast must match the widget
   * type in fragment_comment_item.
   */
  public static void inject(ButterKnife.Finder finder, final CommentWorksAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
    target.img_photo = (ImageView) view;
  }

  public static void reset(CommentWorksAdapter.ViewHolder target) {
    target.photo = null;
    target.username = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.img_photo = null;
  }
}
