/*
 * Binds ChangePwdFragment's three password fields and finish button by id, and wires the button so
 * any click calls target.onFinish(). reset nulls the four fields but leaves the click listener on
 * the view.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ChangePwdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePwdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'oldPwd'");
    target.oldPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'newPwd'");
    target.newPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'confirmPwd'");
    target.confirmPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinish'");
    target.btnFinish = (Button) view;
    // The anonymous listener keeps a reference to target, which is why target is final; the
    // clicked view passed to onClick is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onFinish();
        }
      });
  }

  public static void reset(ChangePwdFragment target) {
    target.oldPwd = null;
    target.newPwd = null;
    target.confirmPwd = null;
    target.btnFinish = null;
  }
}
