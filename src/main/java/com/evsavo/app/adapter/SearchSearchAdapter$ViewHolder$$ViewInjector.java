/*
 * Binds the eight views of one search result row to the fields of SearchSearchAdapter.ViewHolder,
 * and clears them again. inject looks each view up by resource id in source through the finder and
 * casts it to the field's widget type. reset only nulls those same eight fields, releasing the
 * holder's hold on the row.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SearchSearchAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws, naming the quoted field, when an id is missing from source, so the
   * inflated row layout must contain all eight ids. A view of another widget class fails on the
   * cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final SearchSearchAdapter.ViewHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.ll_satin_txt, "field 'llSatinTxt'");
    target.llSatinTxt = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.tv_satin_title, "field 'tvSatinTitle'");
    target.tvSatinTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_satin_content, "field 'tv_satin_content'");
    target.tv_satin_content = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = ((TextView)view);
    view = finder.findRequiredView(source, R.id.ll_satin_picture, "field 'll_satin_picture'");
    target.ll_satin_picture = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.img_picture, "field 'imgPicture'");
    target.imgPicture = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = ((TextView)view);
  }

  /**
   * Touches only the holder's view fields. The holder itself and the row views are left as they
   * are.
   */
  public static void reset(SearchSearchAdapter.ViewHolder target) {
    target.llSatinTxt = null;
    target.tvSatinTitle = null;
    target.tv_satin_content = null;
    target.tv_time = null;
    target.ll_satin_picture = null;
    target.imgPicture = null;
    target.txtTitle = null;
    target.txtDate = null;
  }
}
