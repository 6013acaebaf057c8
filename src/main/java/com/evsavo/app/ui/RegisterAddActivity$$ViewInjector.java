/*
 * Binds six fields of RegisterAddActivity to views found through the given finder, and reset nulls
 * the same six fields. Each lookup is required, so inject must run once the layout holding these
 * ids exists.
 */
package com.evsavo.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

public class RegisterAddActivity$$ViewInjector {
  /**
   * Each lookup passes a field description for the finder's error when an id is absent, and each
   * cast assumes the layout uses the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterAddActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
    target.img_photo = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'username'");
    target.username = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_qianming, "field 'et_qianming'");
    target.et_qianming = (EditText) view;
    view = finder.findRequiredView(source, R.id.male, "field 'male'");
    target.male = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.female, "field 'female'");
    target.female = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = (Button) view;
  }

  public static void reset(RegisterAddActivity target) {
    target.img_photo = null;
    target.username = null;
    target.et_qianming = null;
    target.male = null;
    target.female = null;
    target.btnRegister = null;
  }
}
