/*
 * Binds the preview activity's pager, index label and save button by resource id, throwing when
 * any of them is missing from the source, while reset nulls the same three fields. No listeners
 * are set here; the activity attaches its own.
 */
package com.evsavo.app.ext.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ImagesPreviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImagesPreviewActivity target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_img_index, "field 'tvImgIndex'");
    target.tvImgIndex = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_save_photo, "field 'btnSavePhoto'");
    target.btnSavePhoto = (ImageView) view;
  }

  public static void reset(ImagesPreviewActivity target) {

    target.mViewPager = null;
    target.tvImgIndex = null;
    target.btnSavePhoto = null;
  }
}
