/*
 * Binds three views of a ChatSelectFragment: inject finds each id in source through the finder,
 * casts the view and stores it in the matching field. reset sets the same three fields back to
 * null, so it pairs with inject to drop those view references.
 */
package com.evsavo.app.im.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ChatSelectFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.im.fragment.ChatSelectFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.normal_point_container, "field 'mNormalPointContainer'");
    target.mNormalPointContainer = (LinearLayout) view;
    view = (View) finder.findRequiredView(source, R.id.focus_point, "field 'mFocusPoint'"); //找到focus小红点的view
    target.mFocusPoint = view;
    view = finder.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout'");
    target.mSelectLayout = (RelativeLayout) view;
  }

  public static void reset(com.evsavo.app.im.fragment.ChatSelectFragment target) {
    target.mNormalPointContainer = null;
    target.mFocusPoint = null;
    target.mSelectLayout = null;
  }
}
