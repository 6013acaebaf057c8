package com.evsavo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.ext.ui.NewMainPageFragment;
import com.evsavo.app.extras.WebViewModel;
import com.evsavo.app.ui.GuideActivity;
import com.evsavo.app.ui.WebViewExtActivity;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import stubs.server.ApiServer;

/**
 * The app's start as the launcher does it: AppContext, the AppStart splash with getConfig and
 * device registration against the backend stand-in, then after 1.5 s the guide or the main
 * screen. Prints each screen reached (activity and visible fragments).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestName run = new TestName();

    @Before
    public void backend() {
        System.out.println("== " + run.getMethodName());
        Backend.start();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void freshInstallShowsGuideThenMainScreenWithPublishedWorks() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(startFromLauncher(null, AppStartTest::deviceRegistered) instanceof GuideActivity);

        String title = "start-" + System.nanoTime();
        String uid = publish(title);

        // after the guide: the main screen; each tab loads its first page from the stand-in
        MainFrameActivity main = (MainFrameActivity) startFromLauncher(null, AppStartTest::deviceRegistered);
        assertTrue(Screens.visibleFragments(main).get(0) instanceof NewMainPageFragment);
        Screens.awaitShown(main, title);
        openTab(main, R.id.main_tab_discover);
        Screens.awaitShown(main, title);
        print(main);
        // the conversation list is the IM session's, which the start opened again for the saved login
        openTab(main, R.id.main_tab_message);
        Backend.await(() -> uid.equals(RongIMClient.getInstance().getCurrentUserId()));
        print(main);
        openTab(main, R.id.main_tab_me);
        Screens.awaitShown(main, "发布者");
        print(main);
    }

    @Test
    public void deepLinkToNewsOpensTheNewsPage() {
        AppContext.getInstance().setProperty("SP_KEY_GUIDE_SHOWED", "true");
        String url = "https://api.service.example/news/n1.html";
        Uri link = Uri.parse("https://api.service.example/share").buildUpon()
                .appendQueryParameter("wid", "n1").appendQueryParameter("workstype", "6")
                .appendQueryParameter("shareurl", url).appendQueryParameter("title", "新闻")
                .appendQueryParameter("thumb", "").build();
        // not running yet: AppStart hands the link to the main screen, which opens the news
        Activity main = startFromLauncher(link, AppStartTest::deviceRegistered);
        assertNews(shadowOf(main).getNextStartedActivity(), url);
        // main screen running: AppStart opens the news itself and closes
        Activity splash = launch(link);
        assertTrue(splash.isFinishing());
        assertNews(shadowOf(splash).getNextStartedActivity(), url);
        // and the splash's 1.5 s start does not follow and cover the news with the main screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertFalse(next.filterEquals(new Intent(splash, MainFrameActivity.class)));
        }
    }

    @Test
    public void firstStartWithThePhonePermissionUnansweredRegistersTheDevice() {
        // the permission dialog stays open: the device registers without its IMEI
        startFromLauncher(null, AppStartTest::deviceRegistered);
        assertTrue(AppContext.getInstance().getDeviceStr().contains("&bundleid=" + RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * No answer: the requests' handler logs E/onFailure (it shows a toast only for an HTTP status)
     * and the splash still goes on to the main screen, whose lists stay empty.
     */
    @Test
    public void standInDownTheAppStaysUpAndSaysSo() throws Exception {
        AppContext.getInstance().setProperty("SP_KEY_GUIDE_SHOWED", "true");
        ApiServer.stop();
        try {
            Activity main = startFromLauncher(null, () -> failures() > 0);
            assertTrue(main instanceof MainFrameActivity);
            assertFalse(main.isFinishing());
            assertTrue(Screens.visibleFragments(main).get(0) instanceof NewMainPageFragment);
        } finally {
            ApiServer.start();
        }
    }

    // --- the launcher's start, screen by screen

    /**
     * Launches AppStart with the launcher's Intent (plus link as its data), waits until answered,
     * then lets the 1.5 s splash pass and opens the screen AppStart started.
     */
    private static Activity startFromLauncher(Uri link, Callable<Boolean> answered) {
        Activity splash = launch(link);
        Backend.await(answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return open(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity launch(Uri link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppStart.class.getName(), launcher.getComponent().getClassName());
        launcher.setData(link);
        return open(launcher);
    }

    private static Activity open(Intent intent) {
        Activity activity = Screens.open(intent);
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        StringBuilder line = new StringBuilder("screen: " + activity.getClass().getName());
        for (Fragment f : Screens.visibleFragments(activity)) {
            line.append(" [").append(f.getClass().getSimpleName());
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child != null && child.isVisible() && child.getUserVisibleHint()) {
                    line.append(" > ").append(child.getClass().getSimpleName());
                }
            }
            line.append(']');
        }
        System.out.println(line);
    }

    private static void openTab(Activity main, int tab) {
        main.findViewById(tab).performClick();
        Screens.idle();
    }

    // --- conditions and steps

    /** AppStart registers the device once getConfig answered an apiurl (and HOST was switched to it). */
    private static boolean deviceRegistered() {
        return AppContext.getInstance().getProperty("KEY_DEVICE_ID") != null;
    }

    private static long failures() {
        return ShadowLog.getLogsForTag("onFailure").size();
    }

    /** A user logs in (third-party login) and publishes a picture work as ReleasedFragment does. */
    private static String publish(String title) {
        final boolean[] done = new boolean[1];
        final String[] uid = new String[1];
        UserApi.othorLogin("start" + System.nanoTime(), "发布者", "", "1", 1,
                new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {
                    @Override
                    public void onSuccess(UserResult user) {
                        AppContext.getInstance().initLogin(user);
                        uid[0] = String.valueOf(user.getUserinfo().getUid());
                        WorksApi.saveWorksInfo("", "", "", "2", title, "生活", "", "0.0", "0.0", "",
                                "", "", "http://upload.qiniu.com/start.jpg", "", new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                    @Override
                                    public void onSuccess(Result result) {
                                        done[0] = true;
                                    }
                                });
                    }
                });
        Backend.await(() -> done[0]);
        return uid[0];
    }

    private static void assertNews(Intent intent, String url) {
        assertEquals(WebViewExtActivity.class.getName(), intent.getComponent().getClassName());
        WebViewModel news = (WebViewModel) intent.getSerializableExtra("extraParams");
        assertEquals(url, news.getUrl());
        assertEquals("n1", news.getWorksId());
        open(intent);
    }
}
