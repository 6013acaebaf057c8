package phone.dial.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.evsavo.app.Backend;

import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import phone.dial.router.base.RouterActionManager;

@RunWith(RobolectricTestRunner.class)
public class DIALHybridFragmentTest {

    @Test
    public void pageRequestReachesLocalStorageAndItsAnswerComesBackToTheJsCallback() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DIALHybridFragment fragment = new DIALHybridFragment("file:///android_asset/page.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RouterActionManager.putStorage("12_love_status", "1");

        // what the page's WebviewJavascriptbridge.connect(json, callback) hands to the native side
        WebView webView = ((DIALWebView) fragment.mRootLayout.getChildAt(0)).getWebView();
        Object bridge = shadowOf(webView).getJavascriptInterface("DIALJsBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "", "", "{\"router\":\"localStorageAction\",\"key\":\"12_love_status\"}", "cb7");
        ShadowLooper.idleMainLooper();

        assertEquals("WebviewJavascriptbridge._callback(\"cb7\",\"{\\\"value\\\":\\\"1\\\"}\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageIsLoadedAgainWhenTheScreenIsRebuilt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DIALHybridFragment fragment = new DIALHybridFragment("file:///android_asset/page.html");
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();

        // e.g. a rotation: the system rebuilds the fragment with its empty constructor
        controller.recreate();
        DIALHybridFragment rebuilt = (DIALHybridFragment) controller.get().getSupportFragmentManager().findFragmentByTag("page");
        WebView webView = ((DIALWebView) rebuilt.mRootLayout.getChildAt(0)).getWebView();
        assertEquals("file:///android_asset/page.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void uploadToAServerThatIsDownReportsTheFailureToThePage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DIALHybridFragment fragment = new DIALHybridFragment("file:///android_asset/page.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();

        // nothing listens on port 1, so the request fails without a response body
        WebView webView = ((DIALWebView) fragment.mRootLayout.getChildAt(0)).getWebView();
        Object bridge = shadowOf(webView).getJavascriptInterface("DIALJsBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "", "", new JSONObject().put("router", "upLoadRouterAction")
                .put("url", "http://api.service.example:1/upload").put("uri", photo.getPath()).put("key", "file").toString(), "cb9");
        Backend.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"cb9\""));

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf("\",") + 2, js.length() - 1);
        assertEquals(0, new JSONObject(new org.json.JSONTokener(quoted).nextValue().toString()).getInt("success"));
    }
}
