/*
 * Binds LightFragment's single view: inject finds the required start_im_button view in the source
 * and stores it as an ImageView, and reset clears that field.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class LightFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.LightFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_im_button, "field 'startImButton'");
    target.startImButton = (ImageView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.LightFragment target) {
    target.startImButton = null;
  }
}
