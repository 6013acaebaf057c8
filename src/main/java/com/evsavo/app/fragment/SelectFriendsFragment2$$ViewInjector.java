/*
 * Binds the friend list view from the layout into SelectFriendsFragment2, and clears that field
 * again in reset. In each case the base fragment's own bindings are handled first.
 */
package com.evsavo.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseScrollLoadMoreFragment$$ViewInjector;
import com.evsavo.app.im.ui.DePinnedHeaderListView;
import com.tingfv.app.yidu.R;

public class SelectFriendsFragment2$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SelectFriendsFragment2 target, Object source)
  {
    // Base bindings run first so the parent's fields are set before this class adds its list view;
    // reset keeps the same order.
    BaseScrollLoadMoreFragment$$ViewInjector.inject(finder, target, source);
    View view = finder.findRequiredView(source, R.id.de_ui_friend_list, "field 'mListView'");
    target.mListView = ((DePinnedHeaderListView)view);
  }

  public static void reset(SelectFriendsFragment2 target)
  {
    BaseScrollLoadMoreFragment$$ViewInjector.reset(target);
    target.mListView = null;
  }
}
