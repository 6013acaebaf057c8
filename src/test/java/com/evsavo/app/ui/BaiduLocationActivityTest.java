package com.evsavo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * Sending a location in a chat: the app's location provider opens the map, and "确定" hands the
 * device's place back to the chat as a LocationMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduLocationActivityTest {

    private LocationMessage sent;
    private String failed;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lon");
        System.clearProperty("baidu.location.addr");
    }

    @Test
    public void confirmHandsTheDevicesPlaceToTheChat() {
        System.setProperty("baidu.location.lat", "30.2748");
        System.setProperty("baidu.location.lon", "120.1396");
        System.setProperty("baidu.location.addr", "杭州市西湖区黄龙路1号");
        BaiduLocationActivity map = Robolectric.buildActivity(BaiduLocationActivity.class, startLocation()).setup().get();
        ShadowLooper.idleMainLooper();
        map.tvRight2.performClick();

        assertEquals(30.2748, sent.getLat(), 1e-9);
        assertEquals(120.1396, sent.getLng(), 1e-9);
        assertEquals("杭州市西湖区黄龙路1号", sent.getPoi());
    }

    @Test
    public void confirmPressedBeforeTheFixStillSendsThePlaceOnceItArrives() throws Exception {
        System.setProperty("baidu.location.lat", "30.2748");
        ActivityController<BaiduLocationActivity> screen = Robolectric.buildActivity(BaiduLocationActivity.class, startLocation()).create();
        BaiduLocationActivity map = screen.get();
        map.tvRight2.performClick(); // the fix has not come yet
        screen.start().resume().visible();
        ShadowLooper.idleMainLooper();
        Thread.sleep(1100); // the button takes one press a second
        map.tvRight2.performClick();

        assertNotNull(sent);
        assertEquals(30.2748, sent.getLat(), 1e-9);
        assertNull(failed); // one answer only
    }

    /** What the chat's location plug-in does; the answer lands in sent or failed. Returns the map's intent. */
    private Intent startLocation() {
        Application app = RuntimeEnvironment.getApplication();
        RongContext.getInstance().getLocationProvider().onStartLocation(app, new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sent = message;
            }

            @Override
            public void onFailure(String msg) {
                failed = msg;
            }
        });
        return shadowOf(app).getNextStartedActivity();
    }
}
