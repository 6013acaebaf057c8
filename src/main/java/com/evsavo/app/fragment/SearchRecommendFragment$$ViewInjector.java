/*
 * Binds SearchRecommendFragment's views. inject first runs the base list fragment's injector on
 * the same source, then looks up the search box, cancel text, back icon and count tip by id and
 * casts them into the fragment. reset clears the base fields first, then nulls these four.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseListViewFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class SearchRecommendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchRecommendFragment target, Object source) {
    // Inherited injected fields are bound before the fragment's own fields.
    BaseListViewFragment$$ViewInjector.inject(finder, target, source);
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

  public static void reset(SearchRecommendFragment target) {
    BaseListViewFragment$$ViewInjector.reset(target);
    target.edtSearch = null;
    target.txtCancel = null;
    target.imgBack = null;
    target.newsCountTip = null;
  }
}
