/*
 * Binds GridRoundedPhotosAdapter's single holder field to the photo_item ImageView of a grid cell
 * by casting the found view, and reset sets that field back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class GridRoundedPhotosAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GridRoundedPhotosAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_item, "field 'photo_item'");
    target.photo_item = (ImageView) view;
  }

  public static void reset(GridRoundedPhotosAdapter.ViewHolder target) {
    target.photo_item = null;
  }
}
