/*
 * Binds the News adapter row holder's logo, title and two divider views from a source view, and
 * reset nulls them again. Every lookup is required, so a layout missing any of the four ids fails
 * with an error naming the field. Only the logo and title are cast to widget types.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class HotRecommendNewsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotRecommendNewsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.rightLine = view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
  }

  public static void reset(HotRecommendNewsAdapter.ViewHolder target) {
    target.imgLogo = null;
    target.txtTitle = null;
    target.rightLine = null;
    target.bottomLine = null;
  }
}
