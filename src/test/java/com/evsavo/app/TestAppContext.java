package com.evsavo.app;

import com.bumptech.glide.request.target.ViewTarget;
import com.evsavo.app.util.EventUtils;

import java.lang.reflect.Field;

/**
 * The app's Application for tests (robolectric.properties). Robolectric creates the Application
 * anew for each test in one JVM, where a device starts a new process: the one static that the
 * app may set only once per process, Glide's view tag id, is cleared first. So are EventUtils'
 * last tap times: a tap of the test before, less than 500 ms ago, would make the first tap of the
 * next test look like a double tap.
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
