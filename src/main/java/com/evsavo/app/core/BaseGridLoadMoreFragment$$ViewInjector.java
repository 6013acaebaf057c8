/*
 * Copies three required views from source into the fields of BaseGridLoadMoreFragment by id and
 * casts each one to its field type, so a layout lacking any of these ids fails at injection. reset
 * nulls the same fields so the fragment releases them.
 */
package com.evsavo.app.core;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

/**
 * Binds and resets the injected views of {@link BaseGridLoadMoreFragment}.
 */
public class BaseGridLoadMoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.core.BaseGridLoadMoreFragment target, Object source) {
    View view;
    // The last argument only names the field in the error message.
    view = finder.findRequiredView(source, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (in.srain.cube.views.ptr.PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.load_more_grid_view, "field 'mGridView'");
    target.mGridView = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.load_more_grid_view_container, "field 'mLoadMoreGridViewContainer'");
    target.mLoadMoreGridViewContainer = (in.srain.cube.views.loadmore.LoadMoreGridViewContainer) view;
  }

  public static void reset(BaseGridLoadMoreFragment target) {
    target.mPtrFrameLayout = null;
    target.mGridView = null;
    target.mLoadMoreGridViewContainer = null;
  }
}
