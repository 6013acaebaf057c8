/*
 * Binds the three required views of BaseListLoadMoreFragment by id and casts each one to its field
 * type; a layout missing any of them fails at injection. reset sets those fields back to null,
 * which is the state that BaseListLoadMoreFragment.autoRefresh checks for.
 */
package com.evsavo.app.core;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

/**
 * Binds and resets the injected views of {@link BaseListLoadMoreFragment}.
 */
public class BaseListLoadMoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.core.BaseListLoadMoreFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
    // The frame is cast to the base PtrFrameLayout to match the field type, not to the classic
    // frame the grid variant uses.
    target.mPtrFrameLayout = (in.srain.cube.views.ptr.PtrFrameLayout) view;
    view = finder.findRequiredView(source, R.id.load_more_list_view, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = (in.srain.cube.views.loadmore.LoadMoreListViewContainer) view;
  }

  public static void reset(BaseListLoadMoreFragment target) {
    target.mPtrFrameLayout = null;
    target.mListView = null;
    target.mLoadMoreListViewContainer = null;
  }
}
