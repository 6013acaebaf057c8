/*
 * Binds BaseScrollLoadMoreFragment's three views by id and clears them again. inject looks each
 * view up in source through the finder and casts it to its field's type, so the layout must hold a
 * view of that type under each id. reset drops all three references.
 */
package com.evsavo.app.core;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.LoadMoreScrollViewContainer;
import com.tingfv.app.yidu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseScrollLoadMoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BaseScrollLoadMoreFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_scroll_view_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.refresh_scrollview, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.load_more_scroll_view_container, "field 'mLoadMoreScrollViewContainer'");
    target.mLoadMoreScrollViewContainer = (LoadMoreScrollViewContainer) view;
  }

  /**
   * Nulls exactly the fields inject set, dropping the fragment's references to those views.
   */
  public static void reset(BaseScrollLoadMoreFragment target) {
    target.mPtrFrame = null;
    target.mScrollView = null;
    target.mLoadMoreScrollViewContainer = null;
  }
}
