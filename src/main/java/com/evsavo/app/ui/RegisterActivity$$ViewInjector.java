/*
 * Fills RegisterActivity's eleven view fields from its layout and clears them again. inject
 * fetches each id with the ButterKnife finder, which reports the named field if the view is
 * absent, then casts the view to the field's widget type and assigns it. reset sets every one of
 * those fields to null. RegisterActivity's initView attaches listeners to these fields, so inject
 * has to run before it.
 */
package com.evsavo.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RegisterActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
        target.etYzm = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm'");
        target.tvYzm = (android.widget.TextView) view;
        // Ids are resolved only inside the source passed in, so sharing imgBtn_destroy and
        // et_password with LoginActivity's injector causes no conflict.
        view = finder.findRequiredView(source, R.id.imgBtn_destroy, "field 'imgBtndestroy'");
        target.imgBtndestroy = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.btnRegister = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.et_confirmpwd, "field 'etConfirmpwd'");
        target.etConfirmpwd = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.et_yqm, "field 'etYqm'");
        target.etYqm = (android.widget.EditText) view;
        // chk_choice must be a CheckBox in the layout, since RegisterActivity calls isChecked on
        // this field before it starts RegisterAddActivity.
        view = finder.findRequiredView(source, R.id.chk_choice, "field 'chkChoice'");
        target.chkChoice = (android.widget.CheckBox) view;
        view = finder.findRequiredView(source, R.id.user_agreement, "field 'userAgreement'");
        target.userAgreement = (android.widget.TextView) view;
    }

    /**
     * Clears the same eleven fields that inject assigns; keep the two lists in step when fields
     * change.
     */
    public static void reset(com.evsavo.app.ui.RegisterActivity target) {
        target.etPhone = null;
        target.etYzm = null;
        target.tvYzm = null;
        target.imgBtndestroy = null;
        target.tvLogin = null;
        target.btnRegister = null;
        target.etPassword = null;
        target.etConfirmpwd = null;
        target.etYqm = null;
        target.chkChoice = null;
        target.userAgreement = null;
    }
}
