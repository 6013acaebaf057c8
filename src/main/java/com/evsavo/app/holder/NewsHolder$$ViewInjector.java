/*
 * Binds the news row's five views to the NewsHolder fields by their layout IDs. It covers the
 * title, picture, source, date and time. reset sets all five fields back to null.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class NewsHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsHolder target, Object source) {
    View view;
    // Each lookup fails, naming the field, if its ID is not found in the source.
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'mTvNewsTitle'");
    target.mTvNewsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_news_pic, "field 'mIvNewsPic'");
    target.mIvNewsPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_source, "field 'mTvSource'");
    target.mTvSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
  }

  public static void reset(NewsHolder target) {
    target.mTvNewsTitle = null;
    target.mIvNewsPic = null;
    target.mTvSource = null;
    target.mTvDate = null;
    target.mTvTime = null;
  }
}
