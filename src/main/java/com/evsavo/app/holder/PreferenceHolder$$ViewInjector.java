/*
 * Binds the offer row's six views to the PreferenceHolder fields by their layout IDs. It covers
 * the image, title, text, source, date and time. reset sets all six fields back to null.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class PreferenceHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PreferenceHolder target, Object source) {
    View view;
    // If an ID is absent from the source, findRequiredView fails and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.img_preference, "field 'mIvPreference'");
    target.mIvPreference = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_preference_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_preference_text, "field 'mTvText'");
    target.mTvText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_source, "field 'mTvSource'");
    target.mTvSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
  }

  public static void reset(PreferenceHolder target) {
    target.mIvPreference = null;
    target.mTvTitle = null;
    target.mTvText = null;
    target.mTvSource = null;
    target.mTvDate = null;
    target.mTvTime = null;
  }
}
