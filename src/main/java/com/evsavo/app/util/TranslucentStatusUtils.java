/*
 * Colors or uncovers the status bar behind an activity's content and pads a top view so it clears
 * the bar. On Lollipop and later, setStatusBar sets the window's status bar color. On KitKat it
 * makes the bar translucent and adds a colored view of bar height to the content layout.
 * resetStatusBar undoes this with the color saved in color1, but only after setStatusBar has set
 * seted. special resets first, then makes the bars transparent with the layout drawn beneath them,
 * and pads topView by the bar height.
 */
package com.evsavo.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TranslucentStatusUtils {

    /**
     * The color that resetStatusBar restores; it is filled only while null and is shared by every
     * activity.
     */
    private static Integer color1;
    /**
     * One colored bar view per activity, so repeated calls recolor the same view instead of
     * stacking new ones.
     */
    private static Map<Activity, View> viewMap = new HashMap<Activity, View>();
    /**
     * Set by setStatusBar and never cleared here, so after the first call every reset restores
     * color1.
     */
    private static boolean seted;

    public static void special(Activity activity, View topView, boolean isSetStatusBar,
                               boolean grownup) {
        // Reset first so a colored view added by setStatusBar on KitKat becomes transparent and
        // its padding is removed.
        resetStatusBar(activity);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isSetStatusBar) {
                setTranslucentStatus(activity, true);
                // The translucent flags are cleared again because the transparent bar colors set
                // below take effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and without
                // translucent flags.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isSetStatusBar) {
                setTranslucentStatus(activity, true);
            }
        }
        if (topView != null) {

            // grownup also grows the height by the bar height, so the content area keeps its size:
            // 48px with a 24px bar becomes 72px, plus 24px more top padding.
            if (grownup) {
                topView.getLayoutParams().height = topView.getLayoutParams().height
                        + getStatusBarHeight(activity);
            }
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop()
                            + getStatusBarHeight(activity), topView.getPaddingRight(),
                    topView.getPaddingBottom());
        }

    }

    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, Color.parseColor("#51d6db"));
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity
     * @param colorLole
     */
    public static void setStatusBar(Activity activity, int colorLole) {
        seted = true;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Saves the window's color before the first change so resetStatusBar can restore it.
            if (color1 == null) {
                color1 = window.getStatusBarColor();
            }
            window.setStatusBarColor(colorLole);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
            // The first child of the content layout gets fitsSystemWindows, so its content starts
            // below the added colored view.
            ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
            setupStatusBarView(activity, contentLayout, colorLole, false);
            View contentChild = contentLayout.getChildAt(0);
            contentChild.setFitsSystemWindows(true);
        }
    }

    /**
     * 重置状态栏位默认的无色透明状体颜色
     *
     * @param activity
     */
    public static void resetStatusBar(Activity activity) {
        if (seted) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBar fills color1 on these API levels, so unboxing it here finds a
                // value.
                window.setStatusBarColor(color1);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(activity, false);
                ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
                // The colored view stays in the layout, but its background alpha is set to 0.
                setupStatusBarView(activity, contentLayout, color1, true);
                View contentChild = contentLayout.getChildAt(0);
                contentChild.setFitsSystemWindows(false);
                contentChild.setPadding(0, 0, 0, 0);
            }
        }
    }

    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public static void setupStatusBarView(Activity activity, ViewGroup decorView, int colorLole, boolean reset) {
        // Entries for other activities that are finishing are dropped first so viewMap does not
        // keep them alive; the current activity is kept even if it is finishing.
        Iterator<Activity> it = viewMap.keySet().iterator();
        while (it.hasNext()) {
            Activity other = it.next();
            if (other != activity && other.isFinishing()) {
                it.remove();
            }
        }
        View mStatusBarView = viewMap.get(activity);
        if (mStatusBarView == null) {
            mStatusBarView = new View(activity);
            viewMap.put(activity, mStatusBarView);
            if (color1 == null) {
                // A fallback for color1 when this path runs before any color was saved; it is not
                // the color shown on the bar.
                color1 = Color.parseColor("#FF0000");
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            decorView.addView(mStatusBarView, lp);
        }
        mStatusBarView.setBackgroundColor(colorLole);
        if (reset) {
            mStatusBarView.getBackground().setAlpha(0);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform dimension by name; the result is in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    public static int getNavigationBarHeight(Context context) {
        int navigationBarHight = 0;
        Resources rs = context.getResources();

        boolean hasNavigationKey = false;
        boolean hasHomekKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        // A device without a hardware home key is taken to show an on-screen navigation bar, whose
        // height is read from the platform dimension; with a home key the height is 0.
        if (!hasHomekKey) {
            hasNavigationKey = true;
        }
        if (hasNavigationKey) {
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHight = rs.getDimensionPixelSize(id);
        }

        /******检测索尼sony可能出现的问题 *****/
        if (Build.MODEL.startsWith("L50") && Build.MANUFACTURER.toLowerCase().equals("sony")) {
            navigationBarHight = 0;
        }
        return navigationBarHight;
    }
}
