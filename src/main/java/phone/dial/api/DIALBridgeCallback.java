package phone.dial.api;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The page's callback of one request: callback(json) hands the JSON to the JS function that the
 * page passed with the request. It may be called any number of times, from any thread.
 */
public class DIALBridgeCallback {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final WebView mWebView;
    /** the page's id of its JS callback, empty when the page passed none */
    private final String mCallbackId;

    DIALBridgeCallback(WebView webView, String callbackId) {
        mWebView = webView;
        mCallbackId = callbackId;
    }

    public void callback(String json) {
        if (TextUtils.isEmpty(mCallbackId)) {
            return;
        }
        evaluate(mWebView, DIALHybridFragment.JS_BRIDGE + "._callback(" + JSONObject.quote(mCallbackId) + ","
                + JSONObject.quote(json) + ")");
    }

    /** runs a script in the page, on the main thread */
    static void evaluate(final WebView webView, final String script) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            MAIN_HANDLER.post(run);
        }
    }
}
