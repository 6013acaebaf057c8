// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout.lib.app.SwipeBackActivity).
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

/** Base of the app's swipe-back screens; the app uses no swipe-back member of it. */
public class SwipeBackActivity extends FragmentActivity {
}
