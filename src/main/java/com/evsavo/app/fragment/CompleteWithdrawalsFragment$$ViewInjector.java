/*
 * Binds the txt_prompt view from the source into the fragment's txtPrompt field, failing with the
 * quoted field name if it is missing, and reset sets it back to null.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class CompleteWithdrawalsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompleteWithdrawalsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_prompt, "field 'txtPrompt'");
    target.txtPrompt = (TextView) view;
  }

  public static void reset(CompleteWithdrawalsFragment target) {
    target.txtPrompt = null;
  }
}
