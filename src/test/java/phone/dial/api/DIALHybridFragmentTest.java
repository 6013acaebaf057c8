/*
 * Checks under Robolectric the native side of DIALHybridFragment's JavaScript bridge, and how the
 * fragment comes back after its activity is rebuilt. Each test hosts the fragment in a plain
 * FragmentActivity and reaches the WebView through the DIALWebView that is mRootLayout's first
 * child. It then calls the object registered as DIALJsBridge by reflection, with a JSON request
 * and a callback id, as the page's script would. The answer is read back from the last script the
 * WebView evaluated: a WebviewJavascriptbridge._callback call holding the id and a quoted JSON
 * string. The cases are a local storage lookup, an upload to a port with no server, paths into the
 * app's own files, and reloading after recreate().
 */
package phone.dial.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.evsavo.app.Backend;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import phone.dial.router.base.RouterActionManager;

@RunWith(RobolectricTestRunner.class)
public class DIALHybridFragmentTest {

    @Test
    public void pageRequestReachesLocalStorageAndItsAnswerComesBackToTheJsCallback() throws Exception {
        WebView webView = openPage();
        // Stored before the call so the localStorageAction has a value to return for this key.
        RouterActionManager.putStorage("12_love_status", "1");

        // what the page's WebviewJavascriptbridge.connect(json, callback) hands to the native side
        Object bridge = shadowOf(webView).getJavascriptInterface("DIALJsBridge");
        // call takes four strings: the request JSON is the third, the callback id the fourth, and
        // the first two are left empty.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        call.setAccessible(true);
        call.invoke(bridge, "", "", "{\"router\":\"localStorageAction\",\"key\":\"12_love_status\"}", "cb7");
        // Idling the main looper runs the posted answer before it is read.
        ShadowLooper.idleMainLooper();

        // The expected script carries the callback id and the answer {"value":"1"}, escaped into a
        // JS string literal.
        assertEquals("WebviewJavascriptbridge._callback(\"cb7\",\"{\\\"value\\\":\\\"1\\\"}\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageIsLoadedAgainWhenTheScreenIsRebuilt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DIALHybridFragment fragment = new DIALHybridFragment("file:///android_asset/page.html");
        // The fragment is added with the tag "page" so it can be found again after recreate.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();

        // e.g. a rotation: the system rebuilds the fragment with its empty constructor
        controller.recreate();
        // recreate builds a new activity, so the fragment is looked up again in its fragment
        // manager.
        DIALHybridFragment rebuilt = (DIALHybridFragment) controller.get().getSupportFragmentManager().findFragmentByTag("page");
        WebView webView = ((DIALWebView) rebuilt.mRootLayout.getChildAt(0)).getWebView();
        // The URL passed to the first instance's constructor must be loaded again into the rebuilt
        // fragment's WebView.
        assertEquals("file:///android_asset/page.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void uploadToAServerThatIsDownReportsTheFailureToThePage() throws Exception {
        WebView webView = openPage();
        // The file is made in external storage, unlike the private file in the last test, so only
        // the server's failure is left to make the upload fail.
        File photo = File.createTempFile("photo", ".png", sharedStorage());
        photo.deleteOnExit();

        // nothing listens on port 1, so the request fails without a response body
        JSONObject answer = ask(webView, new JSONObject().put("router", "upLoadRouterAction")
                .put("url", "http://api.service.example:1/upload").put("uri", photo.getPath()).put("key", "file"), "cb9");
        // A success of 0 in the answer marks the failure.
        assertEquals(0, answer.getInt("success"));
    }

    @Test
    public void pageCanNeitherUploadNorOverwriteTheAppsOwnFiles() throws Exception {
        // a server on this machine that answers every request with a picture and keeps what it was asked
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.createContext("/", exchange -> {
            // Each request's method is recorded; an empty list at the end shows the app never
            // contacted the server.
            asked.add(exchange.getRequestMethod());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // Length 3 matches the three bytes written next.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        try {
            WebView webView = openPage();
            // A file in the app's private files directory with known content, the path both
            // requests below name.
            File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "session");
            Files.write(own.toPath(), "token".getBytes(StandardCharsets.UTF_8));
            String url = "http://localhost:" + server.getAddress().getPort() + "/file";

            JSONObject upload = ask(webView, new JSONObject().put("router", "upLoadRouterAction")
                    .put("url", url).put("uri", own.getPath()).put("key", "file"), "cb10");
            // The download targets the same private path and allows image/png, the type the server
            // sends, so only the path can make it fail.
            JSONObject download = ask(webView, new JSONObject().put("router", "downLoadRouterAction")
                    .put("url", url).put("uri", own.getPath()).put("contentTypes", new JSONArray().put("image/png")), "cb11");

            // Both must fail, the server must have seen no request, and the private file must
            // still hold its text.
            assertEquals(0, upload.getInt("success"));
            assertEquals(0, download.getInt("success"));
            assertTrue(asked.isEmpty());
            assertEquals("token", new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    private static WebView openPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DIALHybridFragment fragment = new DIALHybridFragment("file:///android_asset/page.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The WebView is inside the DIALWebView that is mRootLayout's first child.
        return ((DIALWebView) fragment.mRootLayout.getChildAt(0)).getWebView();
    }

    private static File sharedStorage() {
        File dir = Environment.getExternalStorageDirectory();
        // mkdirs makes sure the directory exists before createTempFile writes into it.
        dir.mkdirs();
        return dir;
    }

    /** Hands request to the native side as the page's bridge does, and returns the answer of callback id cb. */
    private static JSONObject ask(WebView webView, JSONObject request, String cb) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("DIALJsBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "", "", request.toString(), cb);
        // Polls until the last evaluated script names the quoted callback id; String.valueOf turns
        // a missing script into "null" so the check cannot throw first.
        Backend.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"" + cb + "\""));

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Cuts from just after the first quote-comma to before the closing parenthesis: from
        // _callback("cb9","{\"success\":0}") it keeps "{\"success\":0}", still a quoted JS string.
        String quoted = js.substring(js.indexOf("\",") + 2, js.length() - 1);
        // JSONTokener reads that literal as a string value, undoing its escapes, and the text is
        // then parsed as the answer object.
        return new JSONObject(new org.json.JSONTokener(quoted).nextValue().toString());
    }
}
