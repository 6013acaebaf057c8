/*
 * Binds the pager, the dot container and the focus dot of ColumnsHolder to the views with those
 * ids in the source; reset sets all three fields back to null.
 */
package com.evsavo.app.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ColumnsHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ColumnsHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.columns_container, "field 'columnsContainer'");
    target.columnsContainer = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.normal_point_container, "field 'normalPointContainer'");
    target.normalPointContainer = (LinearLayout) view;
    // The focus dot is kept as a plain View; the holder only changes its layout params.
    view = finder.findRequiredView(source, R.id.focus_point, "field 'focusPoint'");
    target.focusPoint = view;
  }

  public static void reset(ColumnsHolder target) {
    target.columnsContainer = null;
    target.normalPointContainer = null;
    target.focusPoint = null;
  }
}
