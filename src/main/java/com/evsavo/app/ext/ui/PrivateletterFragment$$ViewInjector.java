/*
 * Binds PrivateletterFragment's rl_mask view from the given source into mRlMask, and reset clears
 * that reference so the view is no longer held.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class PrivateletterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrivateletterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_mask, "field 'mRlMask'");
    target.mRlMask = view;
  }

  public static void reset(PrivateletterFragment target) {
    target.mRlMask = null;
  }
}
