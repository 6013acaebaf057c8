package com.evsavo.app;

import com.bumptech.glide.request.target.ViewTarget;
import com.evsavo.app.util.EventUtils;

import java.lang.reflect.Field;

/**
 * The app's Application for tests (robolectric.properties). Robolectric creates the Application
 * anew for each test in one JVM, where a device starts a new process: the one static that the
 * app may set only once per process, Glide's view tag id, is cleared first. So are EventUtils'
 * last tap times: the looper clock starts again at 100 ms in each test, so a tap remembered from
 * an earlier test (or the 0 of a fresh JVM) would make the next tap look like a double tap.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
            }
            for (String name : new String[]{"lastClickTime", "lastViewClickTime"}) {
                Field field = EventUtils.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, Long.MIN_VALUE / 2);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
