/*
 * Binds the five views of a voice message item to the CustVoiceMsgProvider.ViewHolder fields by
 * resource id, and clears them again.
 */
package com.evsavo.app.im.robot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class CustVoiceMsgProvider$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView fails when its id is absent from source and names the field in its
   * message. Each cast assumes the layout's view type matches the field type.
   */
  public static void inject(ButterKnife.Finder finder, final CustVoiceMsgProvider.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_voice_content, "field 'llVoiceConLinearLayout'");
    target.llVoiceConLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_voice_length_right, "field 'tvVoiceLengthRight'");
    target.tvVoiceLengthRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_voice_right, "field 'ivVoiceRight'");
    target.ivVoiceRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_voice_length_left, "field 'tvVoiceLengthLeft'");
    target.tvVoiceLengthLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_voice_left, "field 'ivVoiceLeft'");
    target.ivVoiceLeft = (ImageView) view;
  }

  /**
   * Nulls every field so the holder drops its view references.
   */
  public static void reset(CustVoiceMsgProvider.ViewHolder target) {
    target.llVoiceConLinearLayout = null;
    target.tvVoiceLengthRight = null;
    target.ivVoiceRight = null;
    target.tvVoiceLengthLeft = null;
    target.ivVoiceLeft = null;
  }
}
