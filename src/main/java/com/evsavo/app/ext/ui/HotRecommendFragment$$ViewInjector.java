/*
 * Binds the HotRecommendFragment's banner, grid and container views from a source by resource id,
 * and wires three buttons to the fragment's click handlers, while reset clears the same fields.
 * Both methods first delegate to the base scroll-view fragment's injector, so the superclass
 * bindings are set or cleared before this class's own.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evsavo.app.core.BaseScrollViewFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class HotRecommendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotRecommendFragment target, Object source) {
    BaseScrollViewFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView throws when no view with the id exists in the source, and the quoted text
    // names the field or method in that error; the cast then assumes the layout declares the
    // matching widget type.
    view = finder.findRequiredView(source, R.id.banner_splash_pager, "field 'mBanner'");
    target.mBanner = (BGABanner) view;
    view = finder.findRequiredView(source, R.id.banner_splash_pager_2, "field 'mBanner2'");
    target.mBanner2 = (BGABanner) view;
    view = finder.findRequiredView(source, R.id.gdv_news, "field 'gdvNews'");
    target.gdvNews = (GridView) view;
    view = finder.findRequiredView(source, R.id.gdv_discover, "field 'gdvDiscover'");
    target.gdvDiscover = (GridView) view;
    view = finder.findRequiredView(source, R.id.preferential_container, "field 'preferentialContainer'");
    target.preferentialContainer = (LinearLayout) view;
    // The three button views are not kept in fields; only their listeners are attached, each
    // forwarding a click to the fragment's package-private handler and ignoring the clicked view.
    view = finder.findRequiredView(source, R.id.change_others_button, "method 'changeOthers'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeOthers();
        }
      });
    view = finder.findRequiredView(source, R.id.news_more_button, "method 'newsMore'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.newsMore();
        }
      });
    view = finder.findRequiredView(source, R.id.preferential_more_button, "method 'preferentialMore'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.preferentialMore();
        }
      });
  }

  public static void reset(HotRecommendFragment target) {
    BaseScrollViewFragment$$ViewInjector.reset(target);

    // Only the five field bindings are nulled here; the click listeners set in inject are not
    // removed.
    target.mBanner = null;
    target.mBanner2 = null;
    target.gdvNews = null;
    target.gdvDiscover = null;
    target.preferentialContainer = null;
  }
}
