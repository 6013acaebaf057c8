/*
 * Binds each view field of PersonalInfoFragment to the view with the matching layout id, and
 * clears those fields again. inject looks up every id in source through the Finder, casts the view
 * to the field's declared type and assigns it. reset nulls the same nineteen fields. inject has to
 * run against an inflated layout before the fragment reads any of these fields, and reset is its
 * counterpart once that layout is gone.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class PersonalInfoFragment$$ViewInjector {
  /**
   * The third argument to findRequiredView names the target field, so a layout that lacks one of
   * these ids fails with a message pointing at that field instead of leaving it null. Each cast
   * throws if the layout declares a different widget class for the id, for example a TextView
   * where an EditText is expected.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'mAvPhoto'");
    target.mAvPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname'");
    target.mEtNickname = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hometown, "field 'mTvHometown'");
    target.mTvHometown = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_signature, "field 'mEtSignature'");
    target.mEtSignature = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirth'");
    target.mTvBirth = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'mTvHobby'");
    target.mTvHobby = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'mconstellation'");
    target.mconstellation = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_constellation, "field 'imgConstellation'");
    target.imgConstellation = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llPhoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'llNickname'");
    target.llNickname = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_hometown, "field 'llHometown'");
    target.llHometown = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_signature, "field 'llSignature'");
    target.llSignature = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday'");
    target.llBirthday = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_hobby, "field 'llHobby'");
    target.llHobby = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_constellation, "field 'llConstellation'");
    target.llConstellation = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_counter, "field 'tv_counter'");
    target.tv_counter = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) view;
  }

  /**
   * Nulling the fields stops the fragment from holding on to a view hierarchy that has been torn
   * down. Any field this class adds to inject must be cleared here as well.
   */
  public static void reset(PersonalInfoFragment target) {
    target.mAvPhoto = null;
    target.mEtNickname = null;
    target.mTvSex = null;
    target.mTvHometown = null;
    target.mEtSignature = null;
    target.mTvBirth = null;
    target.mTvHobby = null;
    target.mconstellation = null;
    target.imgConstellation = null;
    target.llPhoto = null;
    target.llSex = null;
    target.llNickname = null;
    target.llHometown = null;
    target.llSignature = null;
    target.llBirthday = null;
    target.llHobby = null;
    target.llConstellation = null;
    target.tv_counter = null;
    target.scrollview = null;
  }
}
