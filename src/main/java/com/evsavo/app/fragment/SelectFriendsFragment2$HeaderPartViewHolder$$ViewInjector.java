/*
 * Fills the header holder's search row and group-choice text from an inflated header view, and
 * nulls both in reset so the holder no longer points at those views. findRequiredView fails when
 * an id is absent from the given view.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SelectFriendsFragment2$HeaderPartViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SelectFriendsFragment2.HeaderPartViewHolder target, Object source)
  {
    View searchView = finder.findRequiredView(source, R.id.ll_search, "field 'search'");
    target.search = ((LinearLayout)searchView);
    View choiceGroupView = finder.findRequiredView(source, R.id.txt_choice_group, "field 'txt_choice_group'");
    target.txt_choice_group = ((TextView)choiceGroupView);
  }

  public static void reset(SelectFriendsFragment2.HeaderPartViewHolder target)
  {
    target.search = null;
    target.txt_choice_group = null;
  }
}
