/*
 * Fills and clears the two view fields of a like-row holder, the avatar and the nickname. Each
 * view is found by id in the row and cast to its field's type.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class NewWorksDetailsLoveAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewWorksDetailsLoveAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
    target.txtNikeName = (TextView) view;
  }

  public static void reset(NewWorksDetailsLoveAdapter.ViewHolder target) {
    target.imgHeader = null;
    target.txtNikeName = null;
  }
}
