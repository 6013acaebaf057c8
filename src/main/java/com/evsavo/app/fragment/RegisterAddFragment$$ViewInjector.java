/*
 * Binds RegisterAddFragment's avatar, name and signature inputs, gender radio buttons and register
 * button. inject looks each one up by id from the source, throws with the quoted field name if it
 * is absent, and casts it into the target's field. reset sets all six fields back to null.
 */
package com.evsavo.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RegisterAddFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.RegisterAddFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
        target.img_photo = (com.evsavo.app.widget.AvatarView) view;
        // Field names differ from ids in places, e.g. id et_username fills the field username.
        view = finder.findRequiredView(source, R.id.et_username, "field 'username'");
        target.username = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.et_qianming, "field 'et_qianming'");
        target.et_qianming = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.male, "field 'male'");
        target.male = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.female, "field 'female'");
        target.female = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.btnRegister = (android.widget.Button) view;
    }

    public static void reset(com.evsavo.app.fragment.RegisterAddFragment target) {
        target.img_photo = null;
        target.username = null;
        target.et_qianming = null;
        target.male = null;
        target.female = null;
        target.btnRegister = null;
    }
}
