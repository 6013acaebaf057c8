/*
 * Connects the registration screen's widgets to a RegisterFragment and disconnects them again.
 * inject asks the Finder to look up each required view id in the given source and casts the result
 * into the matching field of the fragment. reset sets the same eleven fields back to null. inject
 * has to run after the layout exists, and reset once the views are gone, so the fragment keeps no
 * references to discarded widgets.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class RegisterFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
		View view;
		// Each lookup passes a description of the field, so a missing id can be reported by name.
		// The cast that follows assumes the layout declares that id with a compatible widget type.
		view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
		target.etPhone = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
		target.etYzm = (EditText) view;
		view = finder.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm'");
		target.tvYzm = (TextView) view;
		view = finder.findRequiredView(source, R.id.imgBtn_destroy, "field 'imgBtndestroy'");
		target.imgBtndestroy = (ImageButton) view;
		view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
		target.tvLogin = (TextView) view;
		view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
		target.btnRegister = (Button) view;
		view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
		target.etPassword = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_confirmpwd, "field 'etConfirmpwd'");
		target.etConfirmpwd = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_yqm, "field 'etYqm'");
		target.etYqm = (EditText) view;
		view = finder.findRequiredView(source, R.id.chk_choice, "field 'chkChoice'");
		target.chkChoice = (CheckBox) view;
		view = finder.findRequiredView(source, R.id.user_agreement, "field 'userAgreement'");
		target.userAgreement = (TextView) view;
	}

	public static void reset(RegisterFragment target) {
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
