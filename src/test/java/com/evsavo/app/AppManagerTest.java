/*
 * Checks AppManager's activity stack with four Robolectric activities, two of one class.
 * finishActivity() finishes the top one and leaves the one below as current, and
 * finishActivity(Class) finishes every instance of that class, leaving the earlier plain Activity
 * current and unfinished.
 */
package com.evsavo.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * A subclass of its own, so two instances share a class that the two plain Activity screens do
     * not.
     */
    public static class ChatActivity extends Activity {
    }

    @Test
    public void finishingPopsTheTopAndClosesEveryInstanceOfAClass() {
        AppManager manager = AppManager.getAppManager();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Activity chat1 = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Activity chat2 = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        manager.addActivity(home);
        manager.addActivity(chat1);
        manager.addActivity(chat2);
        manager.addActivity(top);

        manager.finishActivity();
        assertTrue(top.isFinishing());
        assertSame(chat2, manager.currentActivity());
        // With two ChatActivity instances left, getActivity returns chat2, the later added.
        assertSame(chat2, manager.getActivity(ChatActivity.class));

        manager.finishActivity(ChatActivity.class);
        assertTrue(chat1.isFinishing());
        assertTrue(chat2.isFinishing());
        assertNull(manager.getActivity(ChatActivity.class));
        assertSame(home, manager.currentActivity());
        assertFalse(home.isFinishing());

        // The manager is a singleton that outlives the test, so home is removed to keep it out of
        // later tests.
        manager.removeActivity(home);
    }
}
