/*
 * Binds the six login-screen views into LoginFragment's fields and clears them again. inject looks
 * up each id through the finder and casts the result to the field's type. reset nulls the same six
 * fields, so both methods must be kept in step when a field is added or removed.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class LoginFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder , final LoginFragment target , Object source) {
			View view;
			// ButterKnife's findRequiredView fails with this field description when the id is
			// absent from the inflated layout.
			view = finder.findRequiredView(source , R.id.et_username , "field 'mEtUserName'");
			target.mEtUserName = (EditText)view;
			
			view = finder.findRequiredView(source , R.id.et_password , "field 'mEtPassword'");
			target.mEtPassword = (EditText)view;
			
			view = finder.findRequiredView(source , R.id.imgBtn_destroy , "field 'imgBtndestroy'");
			// There is no cast here because the field is declared as a plain View.
			target.imgBtndestroy = view;
			
			view = finder.findRequiredView(source , R.id.tv_register , "field 'tvregister'");
			target.tvregister = (TextView)view;
			
			view = finder.findRequiredView(source , R.id.btn_login , "field 'mBtnLogin'");
			target.mBtnLogin = (Button)view;
			
			view = finder.findRequiredView(source , R.id.tv_forgetpwd , "field 'tvForgetpwd'");
			target.tvForgetpwd = (TextView)view;
			
	}

	public static void reset(LoginFragment target) {
			target.mEtUserName = null;
			target.mEtPassword = null;
			target.imgBtndestroy = null;
			target.tvregister = null;
			target.mBtnLogin = null;
			target.tvForgetpwd = null;
	}

}
