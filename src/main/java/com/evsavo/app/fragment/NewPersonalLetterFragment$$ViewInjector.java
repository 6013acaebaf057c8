/*
 * Binds the letter fragment's content EditText and confirm TextView from the inflated layout, and
 * clears both again on reset.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class NewPersonalLetterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.NewPersonalLetterFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, naming the quoted field in the
    // message.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) view;
  }

  /**
   * Drops both view references once the views are released.
   */
  public static void reset(com.evsavo.app.fragment.NewPersonalLetterFragment target) {
    target.etContent = null;
    target.tvConfirm = null;
  }
}
