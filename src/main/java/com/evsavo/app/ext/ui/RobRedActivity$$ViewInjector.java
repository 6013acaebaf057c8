/*
 * Binds RobRedActivity's six views from the given source and attaches click listeners that forward
 * to its statistics, rob and close handlers. findRequiredView fails when an id is missing, and the
 * quoted text names the field or method. reset nulls the six stored fields. The close button is
 * never stored, so only its listener holds the target.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RobRedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RobRedActivity target, Object source) {
    View view;
    // The same view is both stored and given a listener, so its clicks reach
    // viewStatistiscButtonClick with the clicked view passed on.
    view = finder.findRequiredView(source, R.id.view_statistics_button, "field 'viewStatistiscButton' and method 'viewStatistiscButtonClick'");
    target.viewStatistiscButton = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.viewStatistiscButtonClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rob_red_button, "field 'robRedButton' and method 'robRedButtonClick'");
    target.robRedButton = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.robRedButtonClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.send_user_head, "field 'sendUserHead'");
    target.sendUserHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.send_user_nike, "field 'sendUserNike'");
    target.sendUserNike = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_desc, "field 'sendDesc'");
    target.sendDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.rob_result_desc, "field 'robResultDesc'");
    target.robResultDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.close_button, "method 'closeButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.closeButtonClick(view);
        }
      });
  }

  /**
   * Fields are cleared here but the listeners stay on their views, each still holding the target.
   */
  public static void reset(RobRedActivity target) {
    target.viewStatistiscButton = null;
    target.robRedButton = null;
    target.sendUserHead = null;
    target.sendUserNike = null;
    target.sendDesc = null;
    target.robResultDesc = null;
  }
}
