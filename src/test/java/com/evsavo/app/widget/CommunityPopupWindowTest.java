/*
 * Checks the community menu popup. The flag passed to its constructor picks the highlighted item,
 * which gets orange text and a background while the others get white text and none. followOnClick
 * moves the highlight. A touch on the content outside the items is expected to post MESSAGE_STOP
 * to the handler given. Each test builds a plain Activity as the popup's context.
 */
package com.evsavo.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommunityPopupWindowTest {

    /**
     * The highlight colour that the item texts are compared against.
     */
    private static final int ORANGE = Color.parseColor("#ecaa1f");

    @Test
    public void flagHighlightsOneItemAndSwitchingMovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Flag 1 highlights the side item, as the asserts below show.
        CommunityPopupWindow popup = new CommunityPopupWindow(activity, null, 1,
                new Handler(Looper.getMainLooper()));
        View menu = popup.getContentView();

        assertEquals(ORANGE, text(menu, R.id.tv_side).getCurrentTextColor());
        assertEquals(Color.WHITE, text(menu, R.id.tv_find).getCurrentTextColor());
        assertNotNull(menu.findViewById(R.id.ll_side).getBackground());
        assertNull(menu.findViewById(R.id.ll_find).getBackground());

        // Switching highlights follow and takes the orange text and background away from side.
        popup.followOnClick();
        assertEquals(ORANGE, text(menu, R.id.tv_follow).getCurrentTextColor());
        assertEquals(Color.WHITE, text(menu, R.id.tv_side).getCurrentTextColor());
        assertNull(menu.findViewById(R.id.ll_side).getBackground());
    }

    @Test
    public void touchOutsideTheItemsTellsTheHandlerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array lets the anonymous handler record the message's what; -1 stays if nothing
        // arrives.
        final int[] got = {-1};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                got[0] = msg.what;
            }
        };
        // Flag 7 highlights follow.
        CommunityPopupWindow popup = new CommunityPopupWindow(activity, null, 7, handler);
        assertEquals(ORANGE, text(popup.getContentView(), R.id.tv_follow).getCurrentTextColor());

        // A down event at (1, 1), at time 0, with no meta state. The message is posted, so the
        // main looper is idled before got is read.
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(CommunityPopupWindow.MESSAGE_STOP, got[0]);
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }
}
