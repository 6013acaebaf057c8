/*
 * Binds LoginActivity's view fields to the views in its layout and clears them again. inject looks
 * up each id through the ButterKnife finder against the given source, casts the view to the
 * field's widget type and stores it on the target. reset sets the same fields back to null.
 * LoginActivity's initView dereferences these fields, so inject has to have run before it.
 */
package com.evsavo.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.LoginActivity target, Object source) {
        View view;
        // The description string names the target field, so that field is identified in the error
        // findRequiredView raises when the id is absent from the source.
        view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUserName'");
        target.mEtUserName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.imgBtn_destroy, "field 'imgBtndestroy'");
        target.imgBtndestroy = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvregister'");
        target.tvregister = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
        target.mBtnLogin = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tvForgetpwd'");
        target.tvForgetpwd = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.login_wechat, "field 'loginWechat'");
        target.loginWechat = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.login_qq, "field 'loginQQ'");
        target.loginQQ = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.login_sina, "field 'loginSina'");
        target.loginSina = (android.widget.ImageButton) view;
        // login_mark is cast to the app's own AvatarView, so the layout must use that class at
        // this id or the cast fails.
        view = finder.findRequiredView(source, R.id.login_mark, "field 'login_mark'");
        target.login_mark = (com.evsavo.app.widget.AvatarView) view;
    }

    /**
     * Clears the same ten fields that inject assigns; a field added to one method has to be added
     * to the other as well.
     */
    public static void reset(com.evsavo.app.ui.LoginActivity target) {
        target.mEtUserName = null;
        target.mEtPassword = null;
        target.imgBtndestroy = null;
        target.tvregister = null;
        target.mBtnLogin = null;
        target.tvForgetpwd = null;
        target.loginWechat = null;
        target.loginQQ = null;
        target.loginSina = null;
        target.login_mark = null;
    }
}
