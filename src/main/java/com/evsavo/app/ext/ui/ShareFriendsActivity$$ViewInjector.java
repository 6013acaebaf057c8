/*
 * Binds the five share buttons and the cancel image of ShareFriendsActivity's layout to its fields
 * by id, and clears them again. inject looks up each id through the finder as a required view and
 * casts it to the field's type, with the quoted field name used to describe a missing view. reset
 * sets the same six fields back to null so the activity no longer holds the views.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ShareFriendsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.ShareFriendsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_wx_button, "field 'shareWxButton'");
    target.shareWxButton = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_pyq_button, "field 'sharePyqButton'");
    target.sharePyqButton = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_wb_button, "field 'shareWbButton'");
    target.shareWbButton = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_qq_button, "field 'shareQqButton'");
    target.shareQqButton = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_yx_button, "field 'shareYxButton'");
    target.shareYxButton = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (android.widget.ImageView) view;
  }

  public static void reset(com.evsavo.app.ext.ui.ShareFriendsActivity target) {
    target.shareWxButton = null;
    target.sharePyqButton = null;
    target.shareWbButton = null;
    target.shareQqButton = null;
    target.shareYxButton = null;
    target.btnCancel = null;
  }
}
