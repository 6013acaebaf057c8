/*
 * Binds IndexWorksFragment's annotated fields and click handlers to views found in a given source.
 * inject looks up each id, casts the view to the field's type and stores it on the target. Four of
 * these views also get click listeners that forward the clicked view to a method of the fragment.
 * reset clears the stored fields once the views are no longer in use.
 */
package com.evsavo.app.ext.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

// Generated code from Butter Knife. Do not modify!
public class IndexWorksFragment$$ViewInjector {
  /**
   * findRequiredView fails, naming the quoted field or method, when an id cannot be found. That
   * means every one of these ids must exist in whatever layout source holds.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.ui.IndexWorksFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tvRight1, "field 'tvRight1'");
    target.tvRight1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_extend, "field 'imgExtend'");
    target.imgExtend = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (android.widget.RelativeLayout) view;
    // ll_extend is both stored as llExtend and wired to imgExtendClick, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ll_extend, "field 'llExtend' and method 'imgExtendClick'");
    target.llExtend = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.imgExtendClick(p0);
        }
      });
    // txt_side, txt_cricle and txt_pic are found only to attach listeners. No field keeps them.
    view = finder.findRequiredView(source, R.id.txt_side, "method 'txtSideClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.txtSideClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_cricle, "method 'txtCricleClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.txtCricleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_pic, "method 'txtPicClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.txtPicClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. The listeners set in inject stay on their views.
   */
  public static void reset(com.evsavo.app.ext.ui.IndexWorksFragment target) {
    target.pager = null;
    target.cursor = null;
    target.tvRight1 = null;
    target.tvTitle = null;
    target.imgExtend = null;
    target.titleBar = null;
    target.llExtend = null;
  }
}
