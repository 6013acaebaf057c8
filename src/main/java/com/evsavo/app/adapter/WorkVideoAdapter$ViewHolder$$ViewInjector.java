/*
 * Binds the six views of a WorkVideoAdapter.ViewHolder by looking each one up by its resource id
 * in the given source through the ButterKnife finder and casting it to the field's type. The reset
 * method clears the same six fields back to null, so inject must run before the holder's views are
 * used.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WorkVideoAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WorkVideoAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
    target.img_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.img_header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_love, "field 'imgLove'");
    target.imgLove = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txt_nike_name'");
    target.txt_nike_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_love_count, "field 'txt_love_count'");
    target.txt_love_count = (TextView) view;
  }

  /**
   * Undoes inject field by field, dropping the holder's references to the row's views.
   */
  public static void reset(WorkVideoAdapter.ViewHolder target) {
    target.img_photo = null;
    target.img_header = null;
    target.imgLove = null;
    target.txt_title = null;
    target.txt_nike_name = null;
    target.txt_love_count = null;
  }
}
