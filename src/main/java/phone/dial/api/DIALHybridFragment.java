/*
 * Hosts an H5 page in a DIALWebView and wires its JS bridge to native code. onCreate restores the
 * constructor arguments and builds the view. For a CUSTOM-tagged subclass, it also injects the
 * view into the subclass's tagged field and collects the tagged methods into a lookup map and a
 * JSON list of [methodName, routerName] that is formatted into the bridge script. When each page
 * finishes loading, that script is injected and the optional JS function is called. Page calls
 * reach JsBridge on a WebView thread and are posted to the main thread. dispatch then sends each
 * call to the matching tagged method or to RouterActionManager. Nav bar and pull-to-refresh calls
 * rearrange the layout, and onDestroy releases registered actions before destroying the WebView.
 */
package phone.dial.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.annotation.DIALHybridControllerTag;
import phone.dial.api.annotation.DIALHybridControllerType;
import phone.dial.api.annotation.DIALHybridWebViewTag;
import phone.dial.api.annotation.DIALRouterMethodTag;
import phone.dial.api.inter.DIALHybridControllerResult;
import phone.dial.router.action.NavBarRouterAction;
import phone.dial.router.base.BaseRouterAction;
import phone.dial.router.base.RouterActionManager;
import phone.dial.util.DeviceInfoUtil;

/**
 * A hybrid H5 page: a web view whose page talks to native code through a JS bridge.
 * The page calls WebviewJavascriptbridge.connect(json, callback) for the default routers
 * (RouterActionManager), and routerName.methodName(json, callback) for each
 * {@link DIALRouterMethodTag} method of a {@link DIALHybridControllerTag} CUSTOM subclass;
 * callback gets the answer (parsed JSON, or the text when it is not JSON).
 */
public class DIALHybridFragment extends Fragment {

    /** the bridge object the page sees */
    static final String JS_BRIDGE = "WebviewJavascriptbridge";
    /** the native object behind it */
    private static final String JS_NATIVE = "DIALJsBridge";

    /**
     * Bundle keys under which onSaveInstanceState keeps the constructor arguments; a fragment
     * recreated by the system goes through the no-argument constructor, so onCreate reads them
     * back from here.
     */
    private static final String STATE_URL = "dial_hybrid_url";
    protected static final String STATE_TAB_ID = "dial_hybrid_tab_id";
    private static final String STATE_JS_FUNC_NAME = "dial_hybrid_js_func_name";
    private static final String STATE_PARAMS = "dial_hybrid_params";

    /** defines the page side of the bridge; %s is the list of [methodName, routerName] */
    private static final String JS_BRIDGE_SCRIPT = "(function(){"
            + "if(window." + JS_BRIDGE + ")return;"
            + "var callbacks={},seq=0;"
            + "function call(m,r,json,cb){var id='';"
            + "if(typeof cb=='function'){id='cb'+(++seq);callbacks[id]=cb;}"
            + JS_NATIVE + ".call(m,r,typeof json=='string'?json:JSON.stringify(json),id);}"
            + "window." + JS_BRIDGE + "={connect:function(json,cb){call('','',json,cb);},"
            + "_callback:function(id,json){var cb=callbacks[id];if(!cb)return;"
            + "var data;try{data=JSON.parse(json);}catch(e){data=json;}cb(data);}};"
            + "var routers=%s;"
            + "for(var i=0;i<routers.length;i++){(function(m,r){window[r]=window[r]||{};"
            + "window[r][m]=function(json,cb){call(m,r,json,cb);};})(routers[i][0],routers[i][1]);}"
            + "})();";

    /**
     * Null or empty means initWebView loads no page.
     */
    private String mUrl;
    /** a JS function the page runs with mParams once loaded */
    private String mJsFuncName;
    /**
     * Each one is passed to mJsFuncName as a JSON-quoted string argument; null gives a call with
     * no arguments.
     */
    private String[] mParams;

    protected String tabId;
    /** height of the tab bar below the page, taken off the web view */
    protected int tabBarHeight;
    /** holds the web view, and the nav bars put above it */
    protected RelativeLayout mRootLayout;

    /**
     * Created in onCreate and never replaced, so every method that uses it must run after
     * onCreate.
     */
    private DIALWebView mDialWebView;
    private View mNavBar;
    /** the @DIALRouterMethodTag methods by routerName + "." + methodName */
    private final Map<String, Method> mRouterMethods = new HashMap<>();
    /**
     * Each action is released once per time it was added, in onDestroy.
     */
    private final List<BaseRouterAction> mReleaseActions = new ArrayList<>();
    private DIALHybridControllerResult mHybridControllerResult;
    /**
     * Main-thread handler that carries the page's bridge calls; onDestroy empties its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The constructor used on recreation; the fields are then filled from the saved state in
     * onCreate.
     */
    public DIALHybridFragment() {
    }

    public DIALHybridFragment(String url) {
        mUrl = url;
    }

    public DIALHybridFragment(String url, String tabId) {
        mUrl = url;
        this.tabId = tabId;
    }

    public DIALHybridFragment(String url, String jsFuncName, String... params) {
        mUrl = url;
        mJsFuncName = jsFuncName;
        mParams = params;
    }

    public DIALHybridFragment(String url, String tabId, String jsFuncName, String... params) {
        mUrl = url;
        this.tabId = tabId;
        mJsFuncName = jsFuncName;
        mParams = params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state overrides whatever the constructor set, since both describe the same page.
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString(STATE_URL);
            tabId = savedInstanceState.getString(STATE_TAB_ID);
            mJsFuncName = savedInstanceState.getString(STATE_JS_FUNC_NAME);
            mParams = savedInstanceState.getStringArray(STATE_PARAMS);
        }
        DIALHybridControllerTag controllerTag = getClass().getAnnotation(DIALHybridControllerTag.class);
        // Only an explicit CUSTOM tag on the runtime class turns on the tagged field and methods;
        // otherwise the page gets only the default routers.
        boolean custom = controllerTag != null && controllerTag.type() == DIALHybridControllerType.CUSTOM;

        // Without a tagged field the view gets empty resource arrays, so show() hides every
        // indicator icon and sets empty titles.
        Field webViewField = custom ? findWebViewField() : null;
        DIALHybridWebViewTag webViewTag = webViewField != null ? webViewField.getAnnotation(DIALHybridWebViewTag.class) : null;
        mDialWebView = new DIALWebView(getActivity(),
                webViewTag != null ? webViewTag.pullToRefreshIconId() : new int[0],
                webViewTag != null ? webViewTag.pullToRefreshTitleId() : new int[0]);
        if (webViewField != null) {
            try {
                webViewField.setAccessible(true);
                // Puts the same instance into the subclass field, so subclass code and this class
                // drive one view; on IllegalAccessException the field stays unset and only the
                // stack trace is printed.
                webViewField.set(this, mDialWebView);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        mRootLayout = new RelativeLayout(getActivity());
        mRootLayout.addView(mDialWebView);
        // Reads tabBarHeight as it is now; later calls from setNavBar and hiddenNavBar pick up any
        // newer value.
        layoutWebView(0);

        JSONArray routers = new JSONArray();
        if (custom) {
            // getMethods lists only public methods, inherited ones included, so a tagged method
            // must be public. For example, routerName "nav" and methodName "show" give the map key
            // "nav.show" and the entry ["show","nav"]. A second method with the same pair replaces
            // the first in the map but adds a second list entry.
            for (Method method : getClass().getMethods()) {
                DIALRouterMethodTag tag = method.getAnnotation(DIALRouterMethodTag.class);
                if (tag != null) {
                    mRouterMethods.put(tag.routerName() + "." + tag.methodName(), method);
                    routers.put(new JSONArray().put(tag.methodName()).put(tag.routerName()));
                }
            }
        }
        // The %s becomes the JSON array, which is "[]" when there are no tagged methods, so the
        // page then gets only connect.
        initWebView(String.format(JS_BRIDGE_SCRIPT, routers.toString()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Mirrors the keys read in onCreate; null values are stored as null and read back as null.
        super.onSaveInstanceState(outState);
        outState.putString(STATE_URL, mUrl);
        outState.putString(STATE_TAB_ID, tabId);
        outState.putString(STATE_JS_FUNC_NAME, mJsFuncName);
        outState.putStringArray(STATE_PARAMS, mParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built once in onCreate, not here; every call returns that same instance.
        return mRootLayout;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(final String bridgeScript) {
        WebView webView = mDialWebView.getWebView();
        // JavaScript must be on for both the injected bridge script and the addJavascriptInterface
        // object to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), JS_NATIVE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including navigations inside the view. The
                // script's own check skips a page that already has the bridge, and a new page gets
                // it again. Page code that runs before this point finds no bridge object.
                DIALBridgeCallback.evaluate(view, bridgeScript);
                if (!TextUtils.isEmpty(mJsFuncName)) {
                    // Called after the bridge script, so the function can already use the bridge;
                    // for example, "init" with params "a","b" runs init("a","b").
                    DIALBridgeCallback.evaluate(view, mJsFuncName + "(" + jsArguments() + ")");
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    /**
     * Joins the params as JSON-quoted strings with commas, e.g. {"x","y"} gives "x","y"; null or
     * no params give an empty string.
     */
    private String jsArguments() {
        StringBuilder arguments = new StringBuilder();
        if (mParams != null) {
            for (String param : mParams) {
                if (arguments.length() > 0) {
                    arguments.append(',');
                }
                arguments.append(JSONObject.quote(param));
            }
        }
        return arguments.toString();
    }

    private Field findWebViewField() {
        // Walks from the runtime class up to, but not including, DIALHybridFragment, so subclass
        // fields are searched before their superclasses' fields; getDeclaredFields includes
        // private fields, and the first tagged field found wins.
        for (Class<?> clz = getClass(); clz != null && clz != DIALHybridFragment.class; clz = clz.getSuperclass()) {
            for (Field field : clz.getDeclaredFields()) {
                if (field.isAnnotationPresent(DIALHybridWebViewTag.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    /** the page's request, on the main thread: to its tagged method, else to the default routers */
    private void dispatch(String methodName, String routerName, String json, String callbackId) {
        // An empty callbackId makes every callback on this object do nothing.
        DIALBridgeCallback bridgeCallback = new DIALBridgeCallback(mDialWebView.getWebView(), callbackId);
        // connect sends empty names, so its key is "." and it goes to the default routers unless
        // some method is tagged with both names empty.
        Method method = mRouterMethods.get(routerName + "." + methodName);
        if (method == null) {
            RouterActionManager.routerChainExec(this, json, bridgeCallback);
            return;
        }
        try {
            // The method must accept (String, DIALBridgeCallback). A wrong signature, or an
            // exception thrown inside the method (wrapped in InvocationTargetException), is caught
            // and printed, and the page's callback is not called.
            method.invoke(this, json, bridgeCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** the native side of the page's bridge; the WebView calls it off the main thread */
    private class JsBridge {
        @JavascriptInterface
        public void call(final String methodName, final String routerName, final String json, final String callbackId) {
            // Posted because the WebView calls this on a non-UI thread, while dispatch and the
            // actions it reaches touch views.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked at run time, since the fragment may have been detached between the
                    // post and the run.
                    if (mDialWebView != null && getActivity() != null) {
                        dispatch(methodName, routerName, json, callbackId);
                    }
                }
            });
        }
    }

    /**
     * Puts the web view top px below the top of mRootLayout; the WebView gets the screen height
     * less the status bar, top and the tab bar.
     */
    private void layoutWebView(int top) {
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Moves the DIALWebView container down below a nav bar of this height; 0 puts it at the
        // top.
        webViewLayoutParams.topMargin = top;
        mDialWebView.setLayoutParams(webViewLayoutParams);
        Activity activity = getActivity();
        // An exact height, not MATCH_PARENT, so the footer that follows the WebView in DIALWebView
        // sits just below the visible part. For example, a 1920px screen with a 72px status bar, a
        // 144px nav bar and no tab bar gives 1920-72-144-0 = 1704px.
        mDialWebView.getWebView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceInfoUtil.getScreenSize(activity).y - DeviceInfoUtil.getStatusBar(activity) - top - tabBarHeight));
    }

    /** an action to release (releaseRouterAction) when the page is destroyed */
    public void addReleaseAction(BaseRouterAction action) {
        // Adding the same action twice makes onDestroy release it twice.
        mReleaseActions.add(action);
    }

    /** receives the page's next activity results */
    public void setHybridControllerResult(DIALHybridControllerResult hybridControllerResult) {
        // Holds one receiver: a later call replaces it, and null stops the forwarding.
        mHybridControllerResult = hybridControllerResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result the fragment receives, whatever its request code.
        if (mHybridControllerResult != null) {
            mHybridControllerResult.onHybridControllerResult(requestCode, resultCode, data);
        }
    }

    /**
     * A nav bar above the page: left text, title, right text; a tap on the left or right text
     * sends {"clickBtn":0} or {"clickBtn":1}.
     */
    public void setNavBar(String title, String leftText, String rightText, DIALBridgeCallback bridgeCallback) {
        // Removes any earlier bar first, so at most one nav bar is ever in mRootLayout.
        hiddenNavBar();
        // 48dp in pixels, e.g. 96px at density 2; the same value becomes the web view's top
        // offset.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        RelativeLayout navBar = new RelativeLayout(getActivity());
        navBar.setBackgroundColor(Color.WHITE);
        navBar.addView(navBarText(leftText, RelativeLayout.ALIGN_PARENT_LEFT, 0, bridgeCallback));
        // The title passes -1, so it gets no click listener and needs no callback.
        navBar.addView(navBarText(title, RelativeLayout.CENTER_IN_PARENT, -1, null));
        navBar.addView(navBarText(rightText, RelativeLayout.ALIGN_PARENT_RIGHT, 1, bridgeCallback));
        // Added after the web view, so it is drawn above it at the top of mRootLayout.
        mRootLayout.addView(navBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mNavBar = navBar;
        layoutWebView(height);
    }

    /** clickBtn -1: no click */
    private TextView navBarText(String text, int rule, final int clickBtn, final DIALBridgeCallback bridgeCallback) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        textView.setLayoutParams(params);
        // A listener is set only for 0 or more, so the callback is needed only then.
        if (clickBtn >= 0) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject responseJson = new JSONObject();
                    try {
                        responseJson.put(NavBarRouterAction.NAVBAR_CLICK_BTN_CALLBACK, clickBtn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent on every tap, so the page's callback can run many times for one
                    // setNavBar request.
                    bridgeCallback.callback(responseJson.toString());
                }
            });
        }
        return textView;
    }

    public void hiddenNavBar() {
        // Does nothing when there is no bar; otherwise it moves the web view back to the top.
        if (mNavBar != null) {
            mRootLayout.removeView(mNavBar);
            mNavBar = null;
            layoutWebView(0);
        }
    }

    /** ends the running pull to refresh */
    public void setRefreshComplete() {
        mDialWebView.setRefreshComplete();
    }

    /** whether there is no more data to load by pulling up */
    public void setPullRefreshNoData(boolean noData) {
        mDialWebView.setPullRefreshNoData(noData);
    }

    /**
     * Pull to refresh: mode 0 off, 1 pull down, 2 pull up, 3 both; each pull sends {"dirction":1}
     * (down) or {"dirction":2} (up) until setRefreshComplete.
     */
    public void setPullRefresh(int mode, DIALBridgeCallback bridgeCallback) {
        // mode is taken as bits, so 3 turns on both directions; the callback is kept until the
        // next call replaces it.
        mDialWebView.setPullRefresh(mode, bridgeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the WebView's own pause and resume in step with the fragment.
        mDialWebView.getWebView().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDialWebView.getWebView().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each action is released under its own key.
        for (BaseRouterAction action : mReleaseActions) {
            action.releaseRouterAction(action.getActionKey());
        }
        mReleaseActions.clear();
        // Drops bridge calls still queued, so none reach dispatch after the WebView is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        WebView webView = mDialWebView.getWebView();
        webView.removeJavascriptInterface(JS_NATIVE);
        // The WebView's container is taken out of the layout before destroy, after the native
        // interface has been removed.
        mRootLayout.removeView(mDialWebView);
        webView.destroy();
    }
}
