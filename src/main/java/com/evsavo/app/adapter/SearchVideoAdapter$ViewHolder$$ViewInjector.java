/*
 * Binds the picture, title and date views of a video search row to SearchVideoAdapter.ViewHolder.
 * findRequiredView throws if any id is missing, and reset nulls all three fields.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SearchVideoAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchVideoAdapter.ViewHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.img_picture, "field 'imgPicture'");
    target.imgPicture = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txt_date'");
    target.txt_date = ((TextView)view);
  }

  public static void reset(SearchVideoAdapter.ViewHolder target) {
    target.imgPicture = null;
    target.txtTitle = null;
    target.txt_date = null;
  }
}
