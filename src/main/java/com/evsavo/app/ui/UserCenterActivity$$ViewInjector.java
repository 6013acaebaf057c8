/*
 * Copies twelve views from a layout source into the matching fields of a UserCenterActivity and
 * later clears them again. inject looks up each view by its resource id through the ButterKnife
 * finder and casts it to the field's type. reset sets the same twelve fields back to null. The
 * field bound to tv_address is mTvUserCity, and the one bound to tv_job is mTvUserJob.
 */
package com.evsavo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class UserCenterActivity$$ViewInjector {
  /**
   * findRequiredView fails at once if an id is missing from the source, and the quoted text names
   * the field in that error. So every one of these twelve ids must exist in the inflated layout
   * before the activity reads any field.
   */
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.UserCenterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_integrity_count, "field 'mTvIntegrityCount'");
    target.mTvIntegrityCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_follow_count, "field 'mTvUserFollowCount'");
    target.mTvUserFollowCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_fans_count, "field 'mTvUserFansCount'");
    target.mTvUserFansCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_edit, "field 'img_edit'");
    target.img_edit = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_sex, "field 'mImgUserSex'");
    target.mImgUserSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId'");
    target.mTvUserId = (TextView) view;
    view = finder.findRequiredView(source, R.id.av_user_photo, "field 'mAvUserPhoto'");
    target.mAvUserPhoto = (com.evsavo.app.widget.AvatarView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvUserCity'");
    target.mTvUserCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_job, "field 'mTvUserJob'");
    target.mTvUserJob = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvUserSignature'");
    target.mTvUserSignature = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add_following, "field 'mTvAddFollowing'");
    target.mTvAddFollowing = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject set, so the target drops its references to the views; any
   * later read of these fields gets null.
   */
  public static void reset(com.evsavo.app.ui.UserCenterActivity target) {
    target.mTvIntegrityCount = null;
    target.mTvUserFollowCount = null;
    target.mTvUserFansCount = null;
    target.mTvUserName = null;
    target.img_edit = null;
    target.mImgUserSex = null;
    target.mTvUserId = null;
    target.mAvUserPhoto = null;
    target.mTvUserCity = null;
    target.mTvUserJob = null;
    target.mTvUserSignature = null;
    target.mTvAddFollowing = null;
  }
}
