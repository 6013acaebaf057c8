/*
 * Wires the main page fragment to its inflated layout. inject looks up each required view by id in
 * the source and casts it into the matching field of the fragment. It then gives the channel
 * button a click listener that calls openChannelButton. reset sets those five fields back to null.
 * inject has to run before the fragment touches the fields, and reset clears only the fields,
 * leaving the listener on the button.
 */
package com.evsavo.app.ext.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MainPageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainPageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.mRadioGroup_content, "field 'mRadioGroup_content'");
    target.mRadioGroup_content = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgRight2, "field 'imgRight2'");
    target.imgRight2 = (ImageView) view;
    // The channel button gets no field, so the anonymous listener alone keeps a reference to the
    // target.
    view = finder.findRequiredView(source, R.id.open_channel_button, "method 'openChannelButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.openChannelButton();
        }
      });
  }

  public static void reset(MainPageFragment target) {
    target.mHorizontalScrollView = null;
    target.mRadioGroup_content = null;
    target.mViewPager = null;
    target.tvTitle = null;
    target.imgRight2 = null;
  }
}
