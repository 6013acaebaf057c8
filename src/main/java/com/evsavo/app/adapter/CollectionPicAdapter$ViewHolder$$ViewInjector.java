/*
 * Binds the holder's iv_pic field to the view with id iv_pic, failing if that view is absent, and
 * reset clears the field to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class CollectionPicAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CollectionPicAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = (ImageView) view;
  }

  public static void reset(CollectionPicAdapter.ViewHolder target) {
    target.iv_pic = null;
  }
}
