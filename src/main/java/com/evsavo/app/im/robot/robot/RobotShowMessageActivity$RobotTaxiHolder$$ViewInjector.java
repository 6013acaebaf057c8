/*
 * Binds the two TextViews of a RobotTaxiHolder from its inflated item_robot_taxi view and clears
 * them on reset.
 */
package com.evsavo.app.im.robot.robot;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RobotShowMessageActivity$RobotTaxiHolder$$ViewInjector {
  /**
   * Both ids must be present in the source view, or findRequiredView throws an error naming the
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final RobotShowMessageActivity.RobotTaxiHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_brief_introduction, "field 'tv_brief_introduction'");
    target.tv_brief_introduction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_taxi, "field 'tv_taxi'");
    target.tv_taxi = (TextView) view;
  }

  public static void reset(RobotShowMessageActivity.RobotTaxiHolder target) {
    target.tv_brief_introduction = null;
    target.tv_taxi = null;
  }
}
