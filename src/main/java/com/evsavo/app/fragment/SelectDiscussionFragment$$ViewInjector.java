/*
 * Binds the single ListView of SelectDiscussionFragment with ButterKnife. inject finds the
 * required view by id and casts it into mListView, and reset sets that field back to null.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SelectDiscussionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.SelectDiscussionFragment target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(com.evsavo.app.fragment.SelectDiscussionFragment target) {

    target.mListView = null;
  }
}
