/*
 * Checks the settings screen, reached from the main screen's 我的 tab and its title-bar icon. It
 * also checks two pages opened directly: the traffic page, by its SimpleBackPage value, and a
 * hybrid web fragment hosted in a bare FragmentActivity. openSettings is the shared path to
 * settings; assertWebPage checks a web screen's last loaded url and its title. setUp only starts
 * the session, so tests that need a logged-in user create one themselves.
 */
package com.evsavo.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.bean.SimpleBackPage;
import com.evsavo.app.bean.SimpleBackPage2;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.fragment.YDHybridFragment;
import com.evsavo.app.ui.SimpleBackActivity;
import com.evsavo.app.ui.SimpleBackActivity2;
import com.evsavo.app.util.VoiceHelper;
import com.tingfv.app.yidu.R;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen (from 我的's title bar), traffic statistics and the hybrid page's native actions. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppSession.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** 清除缓存 empties the cache and the temp settings; the toggle turns the robot's sound on. */
    @Test
    public void clearCacheAndSoundToggle() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // createNewFile returns false if the file already exists, so the assert also proves the
        // file was not left over.
        assertTrue(cached.createNewFile());
        AppContext.getInstance().setProperty("temp_page", "1");
        Activity settings = openSettings();
        Screens.click(settings, "清除缓存");
        // The toast is read right after the click, with no wait in between.
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertNull(AppContext.getInstance().getProperty("temp_page"));

        // Sound starts silent, so the single click is expected to turn silence off.
        assertTrue(VoiceHelper.getSlient());
        settings.findViewById(R.id.silent_button).performClick();
        assertFalse(VoiceHelper.getSlient());
    }

    /** 退出, confirmed: the session ends, settings close and 我的 shows the logged-out state. */
    @Test
    public void logOut() {
        // Logging out needs a logged-in user, which setUp does not create.
        AppSession.newUser("secret1");
        Activity settings = openSettings();
        Screens.click(settings, "退出");
        // The dialog may appear after queued work, so each poll idles the main looper before
        // looking for a shown dialog.
        Backend.await(() -> {
            Screens.idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing();
        });
        assertEquals("确定退出吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button confirms, and the idle lets the logout's queued work run before the
        // state checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        // Once settings finish, the current activity is the main screen, whose 我的 page should show
        // 未登入.
        Activity main = AppManager.getAppManager().currentActivity();
        Screens.awaitShown(main, "未登入");
    }

    /** 关于我们 and 常见问题 open their pages in the web screen with their titles. */
    @Test
    public void aboutAndFaqOpenTheirPages() {
        Activity settings = openSettings();
        Screens.click(settings, "关于我们");
        // Each page is the next started screen after its click. Settings stays open, so the second
        // click works on the same screen.
        assertWebPage(Screens.openNext(), "http://www.app.example/about.html", "关于智能小益");
        Screens.click(settings, "常见问题");
        assertWebPage(Screens.openNext(), "http://www.app.example/faq.html", "常见问题");
    }

    /** The traffic page shows what the app received and sent (the host reports none). */
    @Test
    public void trafficStatistics() {
        // The traffic page is opened directly by its SimpleBackPage value rather than through the
        // menus.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.TRAFFIC.getValue());
        Activity traffic = Screens.open(intent);
        Screens.awaitShown(traffic, "流量统计");
        // The totals show with one decimal and MB, so zero bytes reads 0.0MB.
        Screens.awaitShown(traffic, "总接收量：0.0MB");
        Screens.awaitShown(traffic, "总发送量：0.0MB");
    }

    /** A hybrid page's ydLocalAction userInfoAction starts that user's profile page. */
    @Test
    public void hybridLocalActionOpensTheNativeScreen() throws Exception {
        // The host is added to AppManager for the call and removed after, so the app's activity
        // stack holds it while the action runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getAppManager().addActivity(host);
        YDHybridFragment page = new YDHybridFragment("file:///android_asset/page.html");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Robolectric's WebView shadow keeps objects added with addJavascriptInterface;
        // DIALJsBridge is the name the page's script uses.
        Object bridge = shadowOf(page.mWebView.getWebView()).getJavascriptInterface("DIALJsBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call reach the method even if the bridge's class is
        // not public.
        call.setAccessible(true);
        // The four arguments follow the bridge's call signature: a kind, a router name, the JSON
        // request and a callback id. The JSON asks the native side for userInfoAction with userId
        // 10000.
        call.invoke(bridge, "Action", "YDLocalRouter", "{\"router\":\"ydLocalAction\",\"target\":\"native\","
                + "\"action\":\"userInfoAction\",\"params\":{\"userId\":\"10000\"}}", "cb1");
        Screens.idle();
        AppManager.getAppManager().removeActivity(host);

        // The started intent is read from the application's record, since the profile screen is
        // never opened here.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleBackActivity2.class.getName(), profile.getComponent().getClassName());
        // The page and the args bundle are read under the literal keys BUNDLE_KEY_PAGE and
        // BUNDLE_KEY_ARGS.
        assertEquals(SimpleBackPage2.PERSONAL_INFORMATION.getValue(), profile.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals("10000", profile.getBundleExtra("BUNDLE_KEY_ARGS").getString("extra_uid"));
    }

    // --- steps

    /** 我的 -> its title bar's settings icon. */
    private static Activity openSettings() {
        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        main.findViewById(R.id.main_tab_me).performClick();
        // Idling lets the tab switch show its page, so Screens.page finds the 我的 fragment's view
        // with the settings icon.
        Screens.idle();
        Screens.page(main).getView().findViewById(R.id.imgRight2).performClick();
        return Screens.openNext();
    }

    private static void assertWebPage(Activity web, String url, String title) {
        // The url is the last loadUrl the web view's shadow recorded; the title is the text of the
        // page's title bar.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(title, ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
    }
}
