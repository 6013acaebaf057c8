package com.evsavo.app.core;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

/**
 * Binds and resets the injected views of {@link BaseListViewFragment}; subclass injectors call it
 * first.
 */
public class BaseListViewFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, so the layout must contain both ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.core.BaseListViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (in.srain.cube.views.ptr.PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_list_view, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
  }

  public static void reset(BaseListViewFragment target) {
    target.mPtrFrame = null;
    target.mListView = null;
  }
}
