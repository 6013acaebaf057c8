/*
 * Binds PictuerAdapter's ViewHolder to its row view: inject finds iv_pic, casts it to ImageView
 * and stores it in iv_pic, and reset sets that field back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class PictuerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.PictuerAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = (ImageView) view;
  }

  public static void reset(com.evsavo.app.adapter.PictuerAdapter.ViewHolder target) {
    target.iv_pic = null;
  }
}
