/*
 * Binds the four view fields of WorksDetailAdapter.ViewHolder to the comment row's children by id,
 * and nulls them again on reset. Every lookup is required, and each cast must match the widget
 * type the layout uses for that id.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

public class WorksDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WorksDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userImg, "field 'userImg'");
    target.userImg = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_message, "field 'line_message'");
    target.line_message = (LinearLayout) view;
  }

  /**
   * Clears the same four fields that inject set, which releases the holder's references to the
   * row's views.
   */
  public static void reset(WorksDetailAdapter.ViewHolder target) {
    target.userImg = null;
    target.name = null;
    target.content = null;
    target.line_message = null;
  }
}
