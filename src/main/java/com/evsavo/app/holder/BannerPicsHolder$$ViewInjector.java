/*
 * Looks up the two banner views by id in the inflated source and assigns them to the holder's
 * fields; reset nulls both fields again.
 */
package com.evsavo.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.tingfv.app.yidu.R;

public class BannerPicsHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerPicsHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.banner_splash_pager, "field 'mBanner'");
    target.mBanner = (BGABanner) view;
    view = finder.findRequiredView(source, R.id.banner_splash_pager_2, "field 'mBanner2'");
    target.mBanner2 = (BGABanner) view;
  }

  public static void reset(BannerPicsHolder target) {
    target.mBanner = null;
    target.mBanner2 = null;
  }
}
