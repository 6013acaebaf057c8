package phone.dial.util;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;

/**
 * Device facts for the hybrid page and its layout.
 */
public class DeviceInfoUtil {

    /** e.g. "Android 7.0" */
    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** status bar height in px, 0 when the system does not say */
    public static int getStatusBar(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** screen width (x) and height (y) in px */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}
