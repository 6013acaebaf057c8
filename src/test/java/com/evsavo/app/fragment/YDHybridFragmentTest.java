/*
 * Drives a YDHybridFragment's JavaScript bridge straight from the test, with no page script
 * running. openPage hosts the fragment in a bare FragmentActivity, call invokes the bridge the way
 * the page's router call would, and callbackJson pulls the answer's JSON out of the last script
 * the WebView evaluated. Each test starts the backend, sends a request tagged with its own
 * callback id, waits until the last evaluated script names that id, and only then reads it.
 */
package com.evsavo.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.evsavo.app.Backend;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A hybrid page's call through YDHybridFragment's own routers (window.YDNetworkRouter.Action)
 * reaches the app's network action, and the backend's answer comes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class YDHybridFragmentTest {

    @Test
    public void networkRouterPostsThePagesRequestAndHandsTheAnswerBack() throws Exception {
        Backend.start();
        WebView webView = openPage();

        call(webView, "{\"router\":\"ydNetworkAction\",\"url\":\"api/common/city/list\"}", "cb1");
        // The answer arrives asynchronously. Waiting for "cb1" in the last evaluated script makes
        // sure the script read next is this request's callback. String.valueOf turns a not-yet-set
        // script into "null" rather than throwing.
        Backend.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"cb1\""));
        JSONObject answer = new JSONObject(callbackJson(webView));
        assertEquals(0, answer.getInt("errorCode"));
        assertTrue(answer.getJSONObject("data").getJSONArray("citylist").length() > 0);

        // a failed request reaches the page as {"errorCode": status, "errorMessage": ...}
        call(webView, "{\"router\":\"ydNetworkAction\",\"url\":\"api/no/such/route\"}", "cb2");
        Backend.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"cb2\""));
        assertEquals(404, new JSONObject(callbackJson(webView)).getInt("errorCode"));
    }

    @Test
    public void requestWhoseParamsIsNotAnObjectStillGetsAnAnswer() throws Exception {
        Backend.start();
        WebView webView = openPage();

        // Here params is the string "page=1", not a JSON object. The test only requires that the
        // page is still called back, with an errorMessage.
        call(webView, "{\"router\":\"ydNetworkAction\",\"url\":\"api/common/city/list\",\"params\":\"page=1\"}", "cb3");
        Backend.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"cb3\""));
        assertTrue(new JSONObject(callbackJson(webView)).has("errorMessage"));
    }

    private static WebView openPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view and mWebView exist before the
        // method returns.
        YDHybridFragment fragment = new YDHybridFragment("file:///android_asset/page.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // mWebView wraps the Android WebView; the shadow records the bridge and evaluated scripts
        // on the inner one.
        return fragment.mWebView.getWebView();
    }

    /** what the page's YDNetworkRouter.Action(json, callback) hands to the native side */
    private static void call(WebView webView, String json, String callbackId) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("DIALJsBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        // Without setAccessible, invoking a public method declared in a class that is not
        // accessible from this package throws IllegalAccessException.
        call.setAccessible(true);
        // The arguments are the method name, the router name, the request JSON and the callback
        // id.
        call.invoke(bridge, "Action", "YDNetworkRouter", json, callbackId);
    }

    /** the JSON of the last WebviewJavascriptbridge._callback("id", "json") run in the page */
    private static String callbackJson(WebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // For WebviewJavascriptbridge._callback("cb1", "{\"errorCode\":0}"), indexOf finds the
        // quote and comma that close the id, +2 skips them, and length-1 drops the closing
        // parenthesis. What is left is a JSON string literal; nextValue unescapes it to the raw
        // JSON text.
        String quoted = js.substring(js.indexOf("\",") + 2, js.length() - 1);
        return new org.json.JSONTokener(quoted).nextValue().toString();
    }
}
