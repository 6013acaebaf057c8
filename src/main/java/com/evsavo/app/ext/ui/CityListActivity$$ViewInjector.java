/*
 * Binds the activity's five view fields from its layout and clears them again. inject must run
 * after the layout is set, since each lookup is required and the quoted field name only labels the
 * failure; reset undoes every binding.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.im.ui.DePinnedHeaderListView;
import com.evsavo.app.im.ui.DeSwitchGroup;
import com.tingfv.app.yidu.R;

public class CityListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.de_city_items, "field 'mListView'");
    target.mListView = (DePinnedHeaderListView) view;
    view = finder.findRequiredView(source, R.id.de_city_pinyin, "field 'mSwitchGroup'");
    target.mSwitchGroup = (DeSwitchGroup) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgLeft, "field 'imgLeft'");
    target.imgLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edt_city_name, "field 'edtCityName'");
    target.edtCityName = (EditText) view;
  }

  /**
   * Sets all five bound fields back to null so the activity no longer holds its views after
   * unbinding.
   */
  public static void reset(CityListActivity target) {
    target.mListView = null;
    target.mSwitchGroup = null;
    target.tvTitle = null;
    target.imgLeft = null;
    target.edtCityName = null;
  }
}
