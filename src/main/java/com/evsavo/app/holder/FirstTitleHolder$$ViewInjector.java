/*
 * Binds FirstTitleHolder's title container and holder frame to the views with those ids in the
 * source; reset nulls both.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class FirstTitleHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FirstTitleHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
    target.mTitleContainer = (LinearLayout) view;
    // The frame must be bound before the holder's constructor body runs, since that body adds the
    // wrapped row into it.
    view = finder.findRequiredView(source, R.id.holder_container, "field 'mHolderContainer'");
    target.mHolderContainer = (FrameLayout) view;
  }

  public static void reset(FirstTitleHolder target) {
    target.mTitleContainer = null;
    target.mHolderContainer = null;
  }
}
