/*
 * Binds the views of MarketCanDetailsActivity's layout to its fields, wires click handlers to its
 * methods, and later clears those fields. inject looks up each id through the ButterKnife Finder
 * against source, casts the result to the field's widget type and stores it on target. For each id
 * tied to a handler, inject attaches an anonymous OnClickListener that passes the clicked View to
 * the matching target method. reset nulls only the fields that inject filled, and leaves the
 * listeners on their views. inject must run once the layout exists, because every lookup is
 * required.
 */
package com.evsavo.app.ext.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MarketCanDetailsActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws instead of returning null when the id is absent, and the
   * quoted text names the field or method that needed it. So a missing id stops injection at that
   * view, and no later field or listener is set. target is final so that the anonymous listeners
   * below can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final MarketCanDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    // The cast is not checked: if the layout uses a different widget class for this id, a
    // ClassCastException is thrown here.
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nikename, "field 'txtNikename'");
    target.txtNikename = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_quest_book, "field 'txtQuestBook'");
    target.txtQuestBook = (TextView) view;
    view = finder.findRequiredView(source, R.id.ltv_message_items, "field 'ltvMessageItems'");
    target.ltvMessageItems = (ListView) view;
    view = finder.findRequiredView(source, R.id.rating_bar_button, "field 'ratingBarButton'");
    target.ratingBarButton = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.txt_score, "field 'txtScore'");
    target.txtScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.love_items, "field 'loveItems'");
    target.loveItems = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_love, "field 'txtLove'");
    target.txtLove = (TextView) view;
    view = finder.findRequiredView(source, R.id.love_button, "field 'loveButton'");
    target.loveButton = (ImageView) view;
    // This id fills a field and also gets a listener, so the same view reference is used for both
    // the cast and setOnClickListener.
    view = finder.findRequiredView(source, R.id.no_action_button, "field 'noActionButton' and method 'noActionButtonClick'");
    target.noActionButton = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Passes the clicked view on unchanged; noActionButtonClick then hides this button and
          // shows the action bar.
          target.noActionButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.leave_message_item, "field 'leaveMessageItem'");
    target.leaveMessageItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edt_leave_message, "field 'edtLeaveMessage'");
    target.edtLeaveMessage = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_leave_message, "field 'btnLeaveMessage' and method 'doBtnLeaveMessageClick'");
    target.btnLeaveMessage = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doBtnLeaveMessageClick(p0);
        }
      });
    // From here on, ids are looked up only to attach click listeners. No field on target holds
    // these views, which is why reset never touches them.
    view = finder.findRequiredView(source, R.id.apply_button, "method 'doApplyButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doApplyButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_button, "method 'actionButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.actionButtonClick(p0);
        }
      });
    // Each of these listeners keeps a reference to target, so the activity stays reachable from
    // these views for as long as they hold the listener.
    view = finder.findRequiredView(source, R.id.chat_action_button, "method 'chatActionButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.chatActionButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.love_action_button, "method 'doLoveButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doLoveButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_action_button, "method 'doShareActionButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doShareActionButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.leave_message_action_button, "method 'doLeaveMessageButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doLeaveMessageButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loves_item, "method 'doLovesItemClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doLovesItemClick(p0);
        }
      });
    // The back button is the last lookup, so it only gets its listener if every earlier required
    // id was found.
    view = finder.findRequiredView(source, R.id.back_button, "method 'doBackButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doBackButtonClick(p0);
        }
      });
  }

  /**
   * Clears the nineteen view fields that inject set, in the same order. The views that have only a
   * click listener have no fields and are not covered here.
   */
  public static void reset(MarketCanDetailsActivity target) {
    target.imgHeader = null;
    target.txtNikename = null;
    target.txtDate = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.txtCity = null;
    target.txtPrice = null;
    target.txtQuestBook = null;
    target.ltvMessageItems = null;
    target.ratingBarButton = null;
    target.txtScore = null;
    target.loveItems = null;
    target.txtLove = null;
    target.loveButton = null;
    target.noActionButton = null;
    target.actionBar = null;
    target.leaveMessageItem = null;
    target.edtLeaveMessage = null;
    target.btnLeaveMessage = null;
  }
}
