/*
 * Binds and releases the search screen's views for SearchVideoFragment with ButterKnife. inject
 * first runs the base list fragment's binding. It then looks up four required views by id and
 * casts each into a fragment field. reset works in the same order: it resets the base binding,
 * then sets the four fields back to null.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseListLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class SearchVideoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.SearchVideoFragment target, Object source) {
    // The base binding runs first, so the inherited list views are set before the search header
    // views.
    BaseListLoadMoreFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'");
    target.txtCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (TextView) view;
  }

  public static void reset(com.evsavo.app.fragment.SearchVideoFragment target) {
    BaseListLoadMoreFragment$$ViewInjector.reset(target);

    target.edtSearch = null;
    target.txtCancel = null;
    target.imgBack = null;
    target.newsCountTip = null;
  }
}
