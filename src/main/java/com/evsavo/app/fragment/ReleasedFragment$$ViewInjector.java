/*
 * Binds the views of a ReleasedFragment layout to its fields and routes clicks on four of them to
 * its handler methods. inject looks up each view by id in source through the finder and casts it
 * to the field's type. For clickable views it also attaches a listener that calls the matching
 * fragment method. reset later sets every field that inject filled back to null, so inject must
 * run after the layout exists and before the fragment touches these fields.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

public class ReleasedFragment$$ViewInjector {
  /**
   * findRequiredView fails with the given description when an id is absent, so every one of these
   * ids must be present in the view hierarchy passed as source.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.ReleasedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent' and method 'contentOnClick'");
    target.edtContent = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.contentOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_label, "field 'll_label'");
    target.ll_label = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'addressOnClick'");
    target.llAddress = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addressOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_release, "field 'llrelease'");
    target.llrelease = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_expression, "field 'imgExpression' and method 'expressionOnClick'");
    target.imgExpression = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.expressionOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.img_classifying, "field 'imgClassifying' and method 'typeNameOnClick'");
    target.imgClassifying = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.typeNameOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.select_photos, "field 'mGridView'");
    target.mGridView = (NoScrollGridView) view;
    // emojicons is kept as a plain View, so any view type carrying this id works here.
    view = finder.findRequiredView(source, R.id.emojicons, "field 'emojicons'");
    target.emojicons = view;
  }

  /**
   * Dropping the references stops the fragment from holding views it no longer shows.
   */
  public static void reset(com.evsavo.app.fragment.ReleasedFragment target) {
    target.tvTypeName = null;
    target.edtContent = null;
    target.ll_label = null;
    target.llAddress = null;
    target.llrelease = null;
    target.tvAddress = null;
    target.imgExpression = null;
    target.imgClassifying = null;
    target.mGridView = null;
    target.emojicons = null;
  }
}
