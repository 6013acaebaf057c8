package com.evsavo.app.core;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds and resets the injected view of {@link BaseScrollViewFragment}; subclass injectors call it
 * first.
 */
public class BaseScrollViewFragment$$ViewInjector {
  /**
   * findRequiredView fails when the id is missing from source, so the layout must contain it.
   */
  public static void inject(ButterKnife.Finder finder, BaseScrollViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_scroll_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) view;
  }

  public static void reset(BaseScrollViewFragment target) {
    target.mPtrFrame = null;
  }
}
