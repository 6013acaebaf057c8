/*
 * Binds the profile fragment's layout views to its fields and later clears them. inject first runs
 * the base fragment's injector so the inherited fields are bound. It then looks up each required
 * view by id in source through the Finder, casts it to the field's type and stores it on the
 * target. Last, it hooks the back button to backAction. reset follows the same order: base fields
 * first, then every field inject stored is set to null. The class keeps no state of its own, so
 * each call works only on the target passed in.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseScrollLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class PersonalInformationFragment$$ViewInjector {
  /**
   * source is the object the Finder searches for each id. With findRequiredView, a layout that
   * lacks one of these ids fails at once with a message naming the field description given here,
   * instead of leaving a null field to fail later.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.PersonalInformationFragment target, Object source) {
    // The parent fragment's views are bound before this class's own, so the base class's fields
    // are already set when the subclass fields are filled in.
    BaseScrollLoadMoreFragment$$ViewInjector.inject(finder, target, source);
    // One View variable is reused for every lookup. Each assignment below narrows it with a cast,
    // so a layout element of a different class than the field would raise a ClassCastException at
    // that step.
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
    target.txtNikeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_sex, "field 'imgSex'");
    target.imgSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_follow_count, "field 'txtFollowCount'");
    target.txtFollowCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_fans_count, "field 'txtFansCount'");
    target.txtFansCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_introduction, "field 'txtIntroduction'");
    target.txtIntroduction = (TextView) view;
    view = finder.findRequiredView(source, R.id.information_button, "field 'informationButton'");
    target.informationButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.information_line, "field 'informationLine'");
    // Fields declared as plain View, such as the underlines, containers, head and foot, take the
    // found view with no cast.
    target.informationLine = view;
    view = finder.findRequiredView(source, R.id.works_button, "field 'worksButton'");
    target.worksButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.works_line, "field 'worksLine'");
    target.worksLine = view;
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton'");
    target.shareButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_constellation, "field 'txtConstellation'");
    target.txtConstellation = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday'");
    target.txtBirthday = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_home_town, "field 'txtHomeTown'");
    target.txtHomeTown = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_hobby, "field 'txtHobby'");
    target.txtHobby = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_information_button, "field 'editInformationButton'");
    target.editInformationButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.footer_container, "field 'footerContainer'");
    target.footerContainer = view;
    view = finder.findRequiredView(source, R.id.details_container, "field 'detailsContainer'");
    target.detailsContainer = view;
    view = finder.findRequiredView(source, R.id.ltv_works_items, "field 'ltvWorksItems'");
    target.ltvWorksItems = (ListView) view;
    view = finder.findRequiredView(source, R.id.last_information_line, "field 'lastInformationLine'");
    target.lastInformationLine = view;
    view = finder.findRequiredView(source, R.id.follow_button, "field 'followButton'");
    target.followButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.chat_action_button, "field 'chatActionButton'");
    target.chatActionButton = view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = view;
    view = finder.findRequiredView(source, R.id.foot, "field 'foot'");
    target.foot = view;
    view = finder.findRequiredView(source, R.id.tv_friends_code, "field 'tvFriendsCode'");
    target.tvFriendsCode = (TextView) view;
    // The back button is found but never stored in a field. Only the click listener keeps it, and
    // each click goes to backAction on the target, which does its own double-click check.
    view = finder.findRequiredView(source, R.id.back_button, "method 'backAction'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.backAction(

          );
        }
      });
  }

  /**
   * Nulls every view field that inject set, after the base class clears its own. The back button's
   * listener is attached to the view itself, so nothing here touches it.
   */
  public static void reset(com.evsavo.app.fragment.PersonalInformationFragment target) {
    BaseScrollLoadMoreFragment$$ViewInjector.reset(target);
    target.imgHeader = null;
    target.txtNikeName = null;
    target.imgSex = null;
    target.txtFollowCount = null;
    target.txtFansCount = null;
    target.txtIntroduction = null;
    target.informationButton = null;
    target.informationLine = null;
    target.worksButton = null;
    target.worksLine = null;
    target.shareButton = null;
    target.txtConstellation = null;
    target.txtBirthday = null;
    target.txtHomeTown = null;
    target.txtHobby = null;
    target.editInformationButton = null;
    target.footerContainer = null;
    target.detailsContainer = null;
    target.ltvWorksItems = null;
    target.lastInformationLine = null;
    target.followButton = null;
    target.chatActionButton = null;
    target.head = null;
    target.foot = null;
    target.tvFriendsCode = null;
  }
}
