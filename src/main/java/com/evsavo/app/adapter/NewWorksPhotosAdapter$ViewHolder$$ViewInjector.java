/*
 * Binds NewWorksPhotosAdapter's ViewHolder to its row view: inject looks up photo_item, casts it
 * to ImageView and stores it in imgPhoto, and reset sets that field back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class NewWorksPhotosAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.NewWorksPhotosAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_item, "field 'imgPhoto'");
    target.imgPhoto = (ImageView) view;
  }

  public static void reset(com.evsavo.app.adapter.NewWorksPhotosAdapter.ViewHolder target) {
    target.imgPhoto = null;
  }
}
