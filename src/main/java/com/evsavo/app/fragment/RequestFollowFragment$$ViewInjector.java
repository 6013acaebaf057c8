/*
 * Binds RequestFollowFragment's text box and wires the delete icon's click to deleteOnClick; reset
 * nulls only the text field and leaves the icon's listener on its view.
 */
package com.evsavo.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RequestFollowFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.RequestFollowFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_details, "field 'details'");
    target.details = (android.widget.EditText) view;
    // The icon has no field; it is looked up only to receive the click listener.
    view = finder.findRequiredView(source, R.id.img_delete, "method 'deleteOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.deleteOnClick();
        }
      });
  }
  public static void reset(com.evsavo.app.fragment.RequestFollowFragment target) {
    target.details = null;
  }
}
