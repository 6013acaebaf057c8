/*
 * Binds the views of MarketPublishCanActivity's layout to its fields and wires their clicks to its
 * handler methods, looking each view up by id in source through ButterKnife's Finder. inject has
 * to run after the activity's layout is set, which the activity does by calling ButterKnife.inject
 * right after setContentView. reset clears the same eleven view fields that inject assigns.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

public class MarketPublishCanActivity$$ViewInjector {
  /**
   * Each found view is cast to the declared type of its field, so a layout whose view type differs
   * from the field fails here with a ClassCastException. The single view local is reused for every
   * lookup.
   */
  public static void inject(ButterKnife.Finder finder, final MarketPublishCanActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'doReturnClick'");
    target.tvLeft = (TextView) view;
    // target is final so each anonymous listener can capture it; the listener passes the clicked
    // view straight through to the activity method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.doReturnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_price, "field 'edtPrice'");
    target.edtPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_unit, "field 'edtUnit'");
    target.edtUnit = (EditText) view;
    view = finder.findRequiredView(source, R.id.select_categlory_button, "field 'selectCategloryButton' and method 'doSelectCategloryButtonClick'");
    target.selectCategloryButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.doSelectCategloryButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_service_zone, "field 'selectServiceZone' and method 'doSelectServiceZoneClick'");
    target.selectServiceZone = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.doSelectServiceZoneClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_city_view, "field 'selectCityView' and method 'doSelectCityViewClick'");
    // selectCityView is declared as a plain View, so no cast is applied to it.
    target.selectCityView = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.doSelectCityViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_photos, "field 'mGridView'");
    target.mGridView = (NoScrollGridView) view;
    // btn_publish and publish_rule_button are bound only to click methods and have no field, which
    // is why reset does not touch them.
    view = finder.findRequiredView(source, R.id.btn_publish, "method 'doPublishClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.doPublishClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_rule_button, "method 'publishRuleButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.publishRuleButton(p0);
        }
      });
  }

  /**
   * Only field references are nulled; the click listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(MarketPublishCanActivity target) {
    target.tvTitle = null;
    target.tvLeft = null;
    target.edtTitle = null;
    target.edtContent = null;
    target.edtPrice = null;
    target.edtUnit = null;
    target.selectCategloryButton = null;
    target.selectServiceZone = null;
    target.selectCityView = null;
    target.txtCity = null;
    target.mGridView = null;
  }
}
