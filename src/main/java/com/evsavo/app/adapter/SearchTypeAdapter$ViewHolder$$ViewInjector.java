/*
 * Binds the icon and the name label of a search type row to SearchTypeAdapter.ViewHolder.
 * findRequiredView throws if either id is missing, and reset nulls both fields.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SearchTypeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchTypeAdapter.ViewHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.txt_type_name, "field 'txtTypeName'");
    target.txtTypeName = ((TextView)view);
  }

  public static void reset(SearchTypeAdapter.ViewHolder target) {
    target.iv_pic = null;
    target.txtTypeName = null;
  }
}
