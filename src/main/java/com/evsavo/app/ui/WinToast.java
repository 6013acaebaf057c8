/*
 * Shows the message as a short Android toast from the given context.
 */
package com.evsavo.app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class WinToast {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
