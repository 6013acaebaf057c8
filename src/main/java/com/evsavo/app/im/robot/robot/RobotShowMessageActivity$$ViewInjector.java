/*
 * Binds the nine view fields of RobotShowMessageActivity to views looked up by id in the given
 * source, and clears them again. inject must run only after the activity's layout is in place,
 * because every lookup is required. reset nulls each field, so the activity stops holding those
 * views and any later use of them throws NullPointerException.
 */
package com.evsavo.app.im.robot.robot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RobotShowMessageActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws when its id is absent from the source view tree, and the
   * quoted text names the field in that error. Each cast assumes the layout declares that exact
   * widget type at the id, for example an RCMessageRobotListView at normal_msg_container; any
   * other type throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final RobotShowMessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.normal_msg_container, "field 'normalMsgContainer'");
    target.normalMsgContainer = (RCMessageRobotListView) view;
    view = finder.findRequiredView(source, R.id.video_msg_container, "field 'videoMsgContainer'");
    target.videoMsgContainer = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_video_container, "field 'llVideoContainer'");
    target.llVideoContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.containerCardMessage, "field 'containerCardMessage'");
    target.containerCardMessage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.imgHeader, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtIntroduction, "field 'txtIntroduction'");
    target.txtIntroduction = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_taxi_container, "field 'llTaxiContainer'");
    target.llTaxiContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.music_msg_container, "field 'musicMsgContainer'");
    target.musicMsgContainer = (FrameLayout) view;
  }

  /**
   * Fields are nulled in the same order they were bound, with no lookups, so reset works even if
   * the views are already detached.
   */
  public static void reset(RobotShowMessageActivity target) {
    target.normalMsgContainer = null;
    target.videoMsgContainer = null;
    target.llVideoContainer = null;
    target.containerCardMessage = null;
    target.imgHeader = null;
    target.txtName = null;
    target.txtIntroduction = null;
    target.llTaxiContainer = null;
    target.musicMsgContainer = null;
  }
}
