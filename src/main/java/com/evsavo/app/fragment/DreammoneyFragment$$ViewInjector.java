/*
 * Binds and releases the four views that DreammoneyFragment uses. inject looks up each view by id
 * through ButterKnife's Finder and casts it into the matching field. reset nulls the same four
 * fields, so the fragment keeps no view references after teardown.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class DreammoneyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DreammoneyFragment target, Object source) {
    View view;
    // The quoted field description is what findRequiredView reports if the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.rl_extract, "field 'extract'");
    target.extract = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_extraction, "field 'iv_extraction'");
    target.iv_extraction = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_extraction, "field 'tv_extraction'");
    target.tv_extraction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'money'");
    target.money = (TextView) view;
  }

  public static void reset(DreammoneyFragment target) {
    target.extract = null;
    target.iv_extraction = null;
    target.tv_extraction = null;
    target.money = null;
  }
}
