package phone.dial.util;

import android.util.Base64;

/**
 * Base64 for data sent to the page.
 */
public class Base64Util {

    /** one line, no line breaks */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
