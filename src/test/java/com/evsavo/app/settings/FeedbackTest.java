/*
 * Walks the feedback path from the main screen: the 我的 tab, the title bar's settings icon, then
 * 我要吐槽. It picks two device pictures through the selector screen, returns them to the feedback
 * screen by hand and waits until the upload indicator is gone. It then enters text and confirms,
 * expecting a 成功 toast. setUp starts a session with a new user, and tearDown closes the screens.
 */
package com.evsavo.app.settings;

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

/** Feedback (我要吐槽) from the main screen's 我的 tab -> settings, with pictures uploaded to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
    public void feedbackWithTwoPicturesIsSent() throws Exception {
        // Two pictures are put on the device first, so the selector has items with known labels to
        // click.
        List<String> pictures = Screens.devicePictures(2);
        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        main.findViewById(R.id.main_tab_me).performClick();
        Screens.idle();
        Screens.page(main).getView().findViewById(R.id.imgRight2).performClick();
        Screens.click(Screens.openNext(), "我要吐槽");
        Activity tucao = Screens.openNext();

        ((GridView) tucao.findViewById(R.id.select_photos)).getChildAt(0).findViewById(R.id.image_view).performClick();
        Screens.idle();
        Activity selector = Screens.openNext();
        Screens.click(selector, pictures.get(0));
        Screens.click(selector, pictures.get(1));
        Screens.click(selector, "完成");
        // The selector's result is handed back to the feedback screen explicitly, because
        // Robolectric does not return it on finish.
        Screens.returnResult(tucao, selector);
        // Waits until no 上传中 text is found, so the text and the confirm come after the upload.
        Backend.await(() -> Screens.find(tucao.getWindow().getDecorView(), "上传中") == null);

        ((EditText) tucao.findViewById(R.id.edt_content)).setText("图片加载太慢");
        Screens.click(tucao, "确定");
        // The toast follows a network answer, so it is awaited before its text is read.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }
}
