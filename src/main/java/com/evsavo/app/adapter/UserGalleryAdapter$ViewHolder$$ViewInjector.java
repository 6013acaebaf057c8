/*
 * Binds the photo_item ImageView of a UserGalleryAdapter.ViewHolder by id from the source view and
 * fails if it is absent; reset sets the field back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class UserGalleryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserGalleryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_item, "field 'photo_item'");
    target.photo_item = (ImageView) view;
  }

  public static void reset(UserGalleryAdapter.ViewHolder target) {
    target.photo_item = null;
  }
}
