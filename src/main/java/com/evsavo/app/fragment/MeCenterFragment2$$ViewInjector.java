/*
 * Binds the view fields of MeCenterFragment2 to views found by id, and clears them again. inject
 * first lets the base fragment's injector bind the inherited fields. It then asks the ButterKnife
 * finder for each required view and casts it to the field's declared type. reset calls the base
 * reset and sets the same fields back to null. Both methods cover the same thirty-one fields, so
 * keep the two lists in step when a field is added or removed.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseScrollViewFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

/**
 * Has only static methods and writes the fragment's package-private fields directly, so it must
 * stay in the com.evsavo.app.fragment package.
 */
public class MeCenterFragment2$$ViewInjector {
  /**
   * target receives the views and source is what the finder searches for each id. The layout must
   * already be inflated when this runs, or every lookup fails.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.MeCenterFragment2 target, Object source) {
    // Binds the fields declared in BaseScrollViewFragment; without this call those inherited
    // fields would stay null.
    BaseScrollViewFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView throws an IllegalStateException that quotes the description text (here
    // field 'mTvName') when the id is absent from source. A layout missing any of these ids
    // therefore fails at inject time rather than with a NullPointerException later.
    view = finder.findRequiredView(source, R.id.tv_me_name, "field 'mTvName'");
    // The cast throws ClassCastException if the element with this id is not a TextView. The same
    // holds for every cast below, each against its own field type.
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_me_sex, "field 'mImgSex'");
    target.mImgSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto'");
    target.mPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_yiyou, "field 'myiyou'");
    target.myiyou = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_perfect, "field 'mPerfect'");
    target.mPerfect = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_count_tip, "field 'newsCountTip'");
    target.newsCountTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgRight2, "field 'imgRight2'");
    target.imgRight2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_red_status, "field 'txtRedStatus'");
    target.txtRedStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_works_count, "field 'txtWorksCount'");
    target.txtWorksCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_follow_count, "field 'txtFollowCount'");
    target.txtFollowCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_fans_count, "field 'txtFansCount'");
    target.txtFansCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_favorite_count, "field 'txtFavoriteCount'");
    target.txtFavoriteCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_love_count, "field 'txtLoveCount'");
    target.txtLoveCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_new_friend_count, "field 'txtNewFriendCount'");
    target.txtNewFriendCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_cash_count, "field 'txtCashCount'");
    target.txtCashCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.friends_count_tip, "field 'friends_count_tip'");
    target.friends_count_tip = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_dream_money_count, "field 'txtDreamMoneyCount'");
    target.txtDreamMoneyCount = (TextView) view;
    // Each ll_ id from here on is cast to LinearLayout, so those layout elements must be
    // LinearLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llPhoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_cash, "field 'llCash'");
    target.llCash = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet'");
    target.llWallet = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_me_invite_friend, "field 'llMeInviteFriend'");
    target.llMeInviteFriend = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_private_letter, "field 'llPrivateLetter'");
    target.llPrivateLetter = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_me_comment, "field 'llMeComment'");
    target.llMeComment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_me_works, "field 'llMeWorks'");
    target.llMeWorks = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_me_follow, "field 'llMeFollow'");
    target.llMeFollow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_me_fans, "field 'llMeFans'");
    target.llMeFans = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_me_favorite, "field 'llMeFavorite'");
    target.llMeFavorite = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday'");
    target.llBirthday = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_new_friend, "field 'llNewFriend'");
    target.llNewFriend = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_personal_3info, "field 'llPersonal3info'");
    target.llPersonal3info = (LinearLayout) view;
  }

  /**
   * Sets every field that inject filled back to null, so the fragment keeps no references to views
   * that are gone. It changes only the target's fields and never touches the views themselves.
   */
  public static void reset(com.evsavo.app.fragment.MeCenterFragment2 target) {
    // Clears the inherited fields that the base inject bound.
    BaseScrollViewFragment$$ViewInjector.reset(target);
    target.mTvName = null;
    target.mImgSex = null;
    target.mPhoto = null;
    target.myiyou = null;
    target.mPerfect = null;
    target.newsCountTip = null;
    target.tvTitle = null;
    target.imgRight2 = null;
    target.txtRedStatus = null;
    target.txtWorksCount = null;
    target.txtFollowCount = null;
    target.txtFansCount = null;
    target.txtFavoriteCount = null;
    target.txtLoveCount = null;
    target.txtNewFriendCount = null;
    target.txtCashCount = null;
    target.friends_count_tip = null;
    target.txtDreamMoneyCount = null;
    target.llPhoto = null;
    target.llCash = null;
    target.llWallet = null;
    target.llMeInviteFriend = null;
    target.llPrivateLetter = null;
    target.llMeComment = null;
    target.llMeWorks = null;
    target.llMeFollow = null;
    target.llMeFans = null;
    target.llMeFavorite = null;
    target.llBirthday = null;
    target.llNewFriend = null;
    target.llPersonal3info = null;
  }
}
