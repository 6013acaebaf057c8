/*
 * Binds the five widgets of a RobotMusicHolder from that holder's inflated item view and nulls
 * them on reset. The holder's constructor calls inject with its root view right after inflating
 * item_robot_music, so the views must exist before initData runs.
 */
package com.evsavo.app.im.robot.robot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RobotShowMessageActivity$RobotMusicHolder$$ViewInjector {
  /**
   * Every lookup is required, so the music item layout must contain all five ids; the two
   * ImageView and the TextView casts fail if the layout uses other widget types.
   */
  public static void inject(ButterKnife.Finder finder, final RobotShowMessageActivity.RobotMusicHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_music, "field 'ivMusic'");
    target.ivMusic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_music_play, "field 'ivMusicPlay'");
    target.ivMusicPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_music_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_music_descript, "field 'tvDescript'");
    target.tvDescript = (TextView) view;
    view = finder.findRequiredView(source, R.id.music_play_flag, "field 'ivPlayFlag'");
    target.ivPlayFlag = (ImageView) view;
  }

  public static void reset(RobotShowMessageActivity.RobotMusicHolder target) {
    target.ivMusic = null;
    target.ivMusicPlay = null;
    target.tvTitle = null;
    target.tvDescript = null;
    target.ivPlayFlag = null;
  }
}
