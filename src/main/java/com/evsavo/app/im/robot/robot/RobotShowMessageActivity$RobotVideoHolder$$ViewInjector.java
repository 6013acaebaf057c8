/*
 * Binds the player and image view of a RobotVideoHolder from its inflated item_robot_video view,
 * and clears both on reset.
 */
package com.evsavo.app.im.robot.robot;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.CustomRobotMediaPlayer;
import com.tingfv.app.yidu.R;

public class RobotShowMessageActivity$RobotVideoHolder$$ViewInjector {
  /**
   * The media_player view must be a CustomRobotMediaPlayer, because the holder later calls that
   * class's player methods.
   */
  public static void inject(ButterKnife.Finder finder, final RobotShowMessageActivity.RobotVideoHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.media_player, "field 'mediaPlayer'");
    target.mediaPlayer = (CustomRobotMediaPlayer) view;
    view = finder.findRequiredView(source, R.id.iv_pretty, "field 'ivPretty'");
    target.ivPretty = (ImageView) view;
  }

  public static void reset(RobotShowMessageActivity.RobotVideoHolder target) {
    target.mediaPlayer = null;
    target.ivPretty = null;
  }
}
