/*
 * Binds the five views of the single-video row to VideoOneHolder's fields on inject, and nulls
 * them on reset. Each id is looked up under source through the finder, then cast to TextView or
 * ImageView to match its field.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class VideoOneHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field name in its error; a view of
   * the wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final VideoOneHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'mTvVideoTitle'");
    target.mTvVideoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_video, "field 'mIvVideo'");
    target.mIvVideo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_source, "field 'mTvSource'");
    target.mTvSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
  }

  /**
   * Clears the fields inject set; the views must not be touched again until the next inject.
   */
  public static void reset(VideoOneHolder target) {
    target.mTvVideoTitle = null;
    target.mIvVideo = null;
    target.mTvSource = null;
    target.mTvDate = null;
    target.mTvTime = null;
  }
}
