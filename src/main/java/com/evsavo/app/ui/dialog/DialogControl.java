package com.evsavo.app.ui.dialog;

import android.app.ProgressDialog;

/**
 * Wait-dialog control offered by the base activities; fragments reach it through their host.
 */
public interface DialogControl {

    public ProgressDialog showWaitDialog(int resid);

    public ProgressDialog showWaitDialog(String message);

    public void hideWaitDialog();
}
