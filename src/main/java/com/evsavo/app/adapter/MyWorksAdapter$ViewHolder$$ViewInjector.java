/*
 * Binds each view field of MyWorksAdapter.ViewHolder to a view found by resource id in a given
 * source, and clears those fields again. inject looks up each id through the ButterKnife finder
 * and casts the result to the field's declared type. The inflated layout must therefore contain
 * every id listed here, each as a view of the matching class, or the lookup or the cast fails.
 * reset nulls the same twelve fields so the holder drops its references to the views.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

public class MyWorksAdapter$ViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the ViewHolder constructor, which finds this class by
   * its name. The quoted string passed with each id names the target field for the library's error
   * message when that id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, MyWorksAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
    target.comment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_praisefate, "field 'tv_praisefate'");
    target.tv_praisefate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise'");
    target.iv_praise = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_commentfate, "field 'tv_commentfate'");
    target.tv_commentfate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_praise, "field 'praise'");
    target.praise = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.img_solo, "field 'img_solo'");
    target.img_solo = (ImageView) view;
  }

  /**
   * Mirrors inject field for field, so a field added to one method has to be added to the other.
   */
  public static void reset(MyWorksAdapter.ViewHolder target) {
    target.tvType = null;
    target.comment = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvDelete = null;
    target.tv_praisefate = null;
    target.iv_praise = null;
    target.tv_commentfate = null;
    target.iv_share = null;
    target.praise = null;
    target.gridview = null;
    target.img_solo = null;
  }
}
