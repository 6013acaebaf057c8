/*
 * Drives the publish flow under Robolectric for a fresh logged-in user. From the main screen's 发现
 * tab it opens the publish screen, picks a type and a place on the screens that screen starts,
 * selects two device pictures, waits for their upload, enters a unique text and confirms. Success
 * is judged by the 发布成功 toast and by the text showing on the main screen. tearDown closes every
 * screen opened.
 */
package com.evsavo.app.works;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.ext.MainFrameActivity;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing a work from the main screen's 发现 tab: text, type, place and pictures uploaded to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        AppSession.start();
        AppSession.newUser("secret1");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void workWithTwoPicturesIsPublishedAndListed() throws Exception {
        // Two pictures are put on the device first so the selector can list them; the returned
        // strings are what the selector is tapped by.
        List<String> pictures = Screens.devicePictures(2);
        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        main.findViewById(R.id.main_tab_discover).performClick();
        // Idles so the tab's page is built before its 发布 button is searched for.
        Screens.idle();
        Screens.find(Screens.page(main).getView(), "发布").performClick();
        Activity publish = Screens.openNext();

        publish.findViewById(R.id.img_classifying).performClick();
        Activity types = Screens.openNext();
        Screens.click(types, "摄影");
        Screens.click(types, "确定");
        publish.findViewById(R.id.ll_address).performClick();
        Screens.click(Screens.openNext(), "颐高数码广场");
        // Both choices are made on other screens; these waits check they came back into the
        // publish screen.
        Screens.awaitShown(publish, "摄影");
        Screens.awaitShown(publish, "颐高数码广场");

        ((GridView) publish.findViewById(R.id.select_photos)).getChildAt(0).findViewById(R.id.image_view).performClick();
        // Tapping the image of the grid's first cell starts the picture selector, and idling lets
        // it start.
        Screens.idle();
        Activity selector = Screens.openNext();
        Screens.click(selector, pictures.get(0));
        Screens.click(selector, pictures.get(1));
        Screens.click(selector, "完成");
        // Hands the selector's result back to the publish screen, which then uploads; the wait
        // ends once 上传中 is no longer shown.
        Screens.returnResult(publish, selector);
        Backend.await(() -> Screens.find(publish.getWindow().getDecorView(), "上传中") == null);

        String text = "湖边-" + System.nanoTime();
        ((EditText) publish.findViewById(R.id.edt_content)).setText(text);
        Screens.click(publish, "确定");
        // Waits for any toast first, since the publish answer comes back asynchronously, then
        // checks its text.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Screens.awaitShown(main, text);
    }
}
