/*
 * Binds the seven views of the three-picture row to ThreePicHolder's fields, and clears them
 * again. inject looks up each id under source through the finder and casts the view to the field's
 * widget type. reset nulls the same fields so the holder no longer holds the views.
 * ThreePicHolder.initView reaches inject through ButterKnife.inject right after inflating the row.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ThreePicHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent under source, and the quoted text names the field
   * in that error; a view of another widget type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final ThreePicHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_three_pic_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_pic1, "field 'mIvPic1'");
    target.mIvPic1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_pic2, "field 'mIvPic2'");
    target.mIvPic2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_pic3, "field 'mIvPic3'");
    target.mIvPic3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_source, "field 'mTvSource'");
    target.mTvSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the views must not be used again until inject runs once
   * more.
   */
  public static void reset(ThreePicHolder target) {
    target.mTvTitle = null;
    target.mIvPic1 = null;
    target.mIvPic2 = null;
    target.mIvPic3 = null;
    target.mTvSource = null;
    target.mTvDate = null;
    target.mTvTime = null;
  }
}
