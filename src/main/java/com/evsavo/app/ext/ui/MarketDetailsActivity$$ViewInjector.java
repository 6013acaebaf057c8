/*
 * Connects the layout of MarketDetailsActivity to its fields and click handlers, and is reached
 * through the ButterKnife.inject(this) call in that activity. inject finds each view by id in
 * source, casts it into the matching activity field and, for ids that carry a handler, sets a
 * View.OnClickListener that passes the clicked View to the activity method of that name. reset
 * clears the same fields again, so reset must be given a target that inject filled, and the casts
 * require the layout to hold views of the declared widget types.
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

public class MarketDetailsActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when the id is absent from source, so every
   * id listed here must exist in the inflated layout; a view of another widget type fails at its
   * cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final MarketDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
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
    // no_action_button is both stored in a field and given a listener, so the activity can change
    // its visibility and also react to its clicks.
    view = finder.findRequiredView(source, R.id.no_action_button, "field 'noActionButton' and method 'noActionButtonClick'");
    target.noActionButton = (Button) view;
    // The anonymous listener captures the final target and forwards the same View it receives, so
    // the activity method sees which view was clicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.noActionButtonClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.leave_message_item, "field 'leaveMessageItem'");
    target.leaveMessageItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edt_leave_message, "field 'edtLeaveMessage'");
    target.edtLeaveMessage = (EditText) view;
    // btn_leave_message is also stored and wired; its handler reads the text of edt_leave_message,
    // which was bound just above.
    view = finder.findRequiredView(source, R.id.btn_leave_message, "field 'btnLeaveMessage' and method 'doBtnLeaveMessageClick'");
    target.btnLeaveMessage = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.doBtnLeaveMessageClick(v);
        }
      });
    // apply_button is only wired to a handler and kept in no field, which is why reset has nothing
    // to clear for it; the same holds for every id from here to the end of inject.
    view = finder.findRequiredView(source, R.id.apply_button, "method 'doApplyButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.doApplyButtonClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.action_button, "method 'actionButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.actionButtonClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_action_button, "method 'chatActionButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.chatActionButtonClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.love_action_button, "method 'doLoveButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.doLoveButtonClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.share_action_button, "method 'doShareActionButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.doShareActionButtonClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.leave_message_action_button, "method 'doLeaveMessageButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.doLeaveMessageButtonClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.loves_item, "method 'doLovesItemClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.doLovesItemClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "method 'doBackButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.doBackButtonClick(v);
        }
      });
  }

  /**
   * Nulls exactly the 19 fields that inject assigns, and nothing else; the click listeners set by
   * inject stay attached to their views.
   */
  public static void reset(MarketDetailsActivity target) {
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
