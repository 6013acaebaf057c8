/*
 * Gets the clipboard service from the given context and replaces its primary clip with the text as
 * unlabelled plain-text ClipData.
 */
package com.evsavo.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
