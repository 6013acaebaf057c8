package com.evsavo.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.evsavo.app.bean.LocationModel;
import com.evsavo.app.ui.SimpleBackActivity2;
import com.evsavo.app.util.UIHelper2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The publish page's place picker: the places near the device's position are listed nearest
 * first, and the one picked shows on the publish page.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationListFragmentTest {

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lon");
    }

    @Test
    public void pickedNearbyPlaceShowsOnThePublishPage() {
        // standing at 断桥残雪; 西湖, listed before it in the place list, is 650 m away
        System.setProperty("baidu.location.lat", "30.2642");
        System.setProperty("baidu.location.lon", "120.1576");
        Application app = RuntimeEnvironment.getApplication();

        UIHelper2.showReleased(app);
        SimpleBackActivity2 publish = open(shadowOf(app).getNextStartedActivity()).get();
        ReleasedFragment released = (ReleasedFragment) publish.getSupportFragmentManager().findFragmentByTag("SimpleBackActivity2");
        released.llAddress.performClick();

        ActivityController<SimpleBackActivity2> picker = open(shadowOf(publish).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        LocationListFragment places = (LocationListFragment) picker.get().getSupportFragmentManager().findFragmentByTag("SimpleBackActivity2");
        ListView list = places.mListView;
        // after the two headers: the preselected "不再显示", then the places, nearest first
        int first = list.getHeaderViewsCount() + 1;
        assertEquals("断桥残雪", ((LocationModel) list.getAdapter().getItem(first)).getName());

        list.performItemClick(null, first, first);
        ShadowLooper.idleMainLooper();
        assertEquals("断桥残雪", released.tvAddress.getText().toString());
        assertTrue(picker.get().isFinishing());
    }

    private static ActivityController<SimpleBackActivity2> open(Intent intent) {
        return Robolectric.buildActivity(SimpleBackActivity2.class, intent).setup();
    }
}
