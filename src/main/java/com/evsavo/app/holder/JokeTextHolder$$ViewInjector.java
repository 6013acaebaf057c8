/*
 * Binds JokeTextHolder's five text views (content, title, source, time and date) to the views with
 * those ids in the source; reset nulls all five fields.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class JokeTextHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final JokeTextHolder target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout lacking any of these ids fails with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.tv_joke_content, "field 'mTvJokeContent'");
    target.mTvJokeContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_joke_title, "field 'mTvJokeTitle'");
    target.mTvJokeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_source, "field 'mTvSource'");
    target.mTvSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
  }

  public static void reset(JokeTextHolder target) {
    target.mTvJokeContent = null;
    target.mTvJokeTitle = null;
    target.mTvSource = null;
    target.mTvTime = null;
    target.mTvDate = null;
  }
}
