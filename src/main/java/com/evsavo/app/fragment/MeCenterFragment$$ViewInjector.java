/*
 * Binds MeCenterFragment's annotated view fields for ButterKnife. inject first delegates to the
 * base class's injector, then finds each required view in source by id and casts it to its field's
 * type. reset undoes this by nulling the same fields after the base reset. The ids here must match
 * the @InjectView fields of MeCenterFragment.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseScrollViewFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class MeCenterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MeCenterFragment target, Object source) {
    // Delegates to the base class's injector so its fields are bound as well.
    BaseScrollViewFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_me_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_me_sex, "field 'mImgSex'");
    target.mImgSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto'");
    target.mPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_yiyou, "field 'myiyou'");
    target.myiyou = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_perfect, "field 'mPerfect'");
    target.mPerfect = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_red_status, "field 'txtRedStatus'");
    target.txtRedStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_works_count, "field 'txtWorksCount'");
    target.txtWorksCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_follow_count, "field 'txtFollowCount'");
    target.txtFollowCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_fans_count, "field 'txtFansCount'");
    target.txtFansCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_favorite_count, "field 'txtFavoriteCount'");
    target.txtFavoriteCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_love_count, "field 'txtLoveCount'");
    target.txtLoveCount = (TextView) view;
  }

  /**
   * Clears every reference set by inject, so the fragment stops holding these views.
   */
  public static void reset(MeCenterFragment target) {
    BaseScrollViewFragment$$ViewInjector.reset(target);

    target.mTvName = null;
    target.mImgSex = null;
    target.mPhoto = null;
    target.myiyou = null;
    target.mPerfect = null;
    target.newsCountTip = null;
    target.tvTitle = null;
    target.txtRedStatus = null;
    target.txtWorksCount = null;
    target.txtFollowCount = null;
    target.txtFansCount = null;
    target.txtFavoriteCount = null;
    target.txtLoveCount = null;
  }
}
