/*
 * Binds SimpleBackActivity2's title text and left image from the layout into its fields, and makes
 * a tap on that image call doBackAction. reset clears both fields again.
 */
package com.evsavo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SimpleBackActivity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.SimpleBackActivity2 target, Object source) {
    View view;
    // The description string names the field, so a missing required view can be reported by name.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mMainTitle'");
    target.mMainTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgLeft, "field 'mImgLeft' and method 'doBackAction'");
    target.mImgLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.doBackAction();
        }
      });
  }

  /**
   * Nulling both references lets the activity drop its views; it must run after inject.
   */
  public static void reset(com.evsavo.app.ui.SimpleBackActivity2 target) {
    target.mMainTitle = null;
    target.mImgLeft = null;
  }
}
