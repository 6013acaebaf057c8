/*
 * Binds the title bar views of NewMainPageFragment. inject first lets the base class binder fill
 * inherited views, then looks up each id in the source and casts it into the matching field; reset
 * undoes the base binding and nulls the same three fields.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseListViewFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class NewMainPageFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.evsavo.app.ext.ui.NewMainPageFragment target, Object source) {
    BaseListViewFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView gets the field name so its failure message can say which binding had no
    // view.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgRight2, "field 'imgRight2'");
    target.imgRight2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (RelativeLayout) view;
  }

  public static void reset(com.evsavo.app.ext.ui.NewMainPageFragment target) {
    BaseListViewFragment$$ViewInjector.reset(target);
    target.tvTitle = null;
    target.imgRight2 = null;
    target.titleBar = null;
  }
}
