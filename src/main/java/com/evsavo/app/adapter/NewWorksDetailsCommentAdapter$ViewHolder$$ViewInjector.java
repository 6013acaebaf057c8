/*
 * Fills the four view fields of a comment-row holder by finding each view by id in the row and
 * casting it to the field's type, and nulls them again in reset. The quoted name is what the
 * Finder reports if a view is missing.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class NewWorksDetailsCommentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewWorksDetailsCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
    target.txtNikeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = (TextView) view;
  }

  public static void reset(NewWorksDetailsCommentAdapter.ViewHolder target) {
    target.imgHeader = null;
    target.txtNikeName = null;
    target.txtDate = null;
    target.txtContent = null;
  }
}
