/*
 * Uploads a file from device storage to a URL given by the page and reports the server reply
 * through the bridge. Each accepted request gets a fresh instance, stored in actionMap and
 * registered with the fragment for release. callNativeExec checks the url, uri and key fields and
 * posts the file with AsyncHttpClient, or reports an error at once. The inner HttpResponseHandler
 * turns the server reply into a callback carrying success, error and response fields, and removes
 * the instance from actionMap when the request finishes.
 */
package phone.dial.router.action;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.network.asynchttpclient.AsyncHttpClient;
import phone.dial.network.asynchttpclient.AsyncHttpResponseHandler;
import phone.dial.network.asynchttpclient.RequestParams;
import phone.dial.router.base.BaseRouterAction;

/**
 * 上传文件
 * JS调用将JSON<br>
 * new WebviewJavascriptbridge.connect(upLoadJSON, callback);<br>
 * upLoadJSON格式{"router":"upLoadRouterAction","url":"upload.example","uri":"/sdcard/111.png","key":"name"}
 */
public class UpLoadRouterAction extends BaseRouterAction {
    public static final String UP_LOAD_ROUTER_ACTION = "upLoadRouterAction";
    public static final String UP_LOAD_URL = "url";
    public static final String UP_LOAD_URI = "uri";
    public static final String UP_LOAD_KEY = "key";
    /**
     * Every callback is built from the keys success, error and response; success holds 1 or 0 from
     * the constants below.
     */
    public static final String UP_LOAD_SUCCESS_CALLBACK = "success";
    public static final String UP_LOAD_CALLBACK = "error";
    public static final String UP_LOAD_JSON_CALLBACK = "response";

    /**
     * Holds an upload instance from its start until onFinish, or an immediate validation failure,
     * removes it.
     */
    private static Map<String, UpLoadRouterAction> actionMap;
    private final static int UP_LOAD_FAIL = 0;
    private final static int UP_LOAD_SUCCESS = 1;

    public UpLoadRouterAction() {

    }

    public UpLoadRouterAction(BaseRouterAction upLoadRouterAction) {
        super(upLoadRouterAction);
        routerAction = UP_LOAD_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }

    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment hybridFragment, String jsonStr, DIALBridgeCallback bridgeCallback) {
        if (super.chainResponsibilityTransmit(hybridFragment, jsonStr, bridgeCallback)) {
            UpLoadRouterAction upLoadRouterAction = new UpLoadRouterAction();
            upLoadRouterAction.setActionKey(upLoadRouterAction.toString());
            actionMap.put(upLoadRouterAction.getActionKey(), upLoadRouterAction);
            // Also handed to the fragment through addReleaseAction, because the upload continues
            // after this call returns.
            hybridFragment.addReleaseAction(upLoadRouterAction);
            upLoadRouterAction.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(final DIALHybridFragment hybridFragment, String jsonStr, final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(hybridFragment, jsonStr, bridgeCallback);

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // All three keys must be present and isInExternalStorage must accept the path;
            // otherwise no request is made.
            if (jsonObject.has(UP_LOAD_URL) && jsonObject.has(UP_LOAD_URI) && jsonObject.has(UP_LOAD_KEY)
                    && isInExternalStorage(jsonObject.getString(UP_LOAD_URI))) {
                AsyncHttpClient client = new AsyncHttpClient();
                // The file is attached to the request parameters under the name given by key, e.g.
                // key "name" with uri "/sdcard/111.png".
                RequestParams requestParams = new RequestParams(jsonObject.getString(UP_LOAD_KEY), new File(jsonObject.getString(UP_LOAD_URI)));
                // The handler is an inner class, so its callbacks reach this instance's mActionKey
                // and mBridgeCallback.
                client.post(jsonObject.getString(UP_LOAD_URL), requestParams, new HttpResponseHandler());
            } else {
                // A validation failure answers at once with success 0 and an error text, and
                // releases the instance because no handler will run.
                JSONObject errorJson = new JSONObject();
                errorJson.put(UP_LOAD_SUCCESS_CALLBACK, UP_LOAD_FAIL);
                errorJson.put(UP_LOAD_CALLBACK, "missing url, uri or key, or uri outside the shared storage");
                bridgeCallback.callback(errorJson.toString());
                releaseRouterAction(mActionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);
    }

    private class HttpResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        /**
         * Releases the instance when the library reports that the request has finished.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            releaseRouterAction(mActionKey);
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            JSONObject resultJson = null;
            JSONArray resuArray = null;
            // The reply is tried as a JSON object, then as an array, and otherwise sent as plain
            // text, e.g. a body of ok yields response "ok" with success 1 and an empty error.
            try {
                resultJson = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    resuArray = new JSONArray(response);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                JSONObject jsonObject = new JSONObject();
                if (resultJson != null) {
                    jsonObject.put(UP_LOAD_JSON_CALLBACK, resultJson);
                } else if (resuArray != null) {
                    jsonObject.put(UP_LOAD_JSON_CALLBACK, resuArray);
                } else {
                    jsonObject.put(UP_LOAD_JSON_CALLBACK, response.toString());
                }
                jsonObject.put(UP_LOAD_SUCCESS_CALLBACK, UP_LOAD_SUCCESS);
                jsonObject.put(UP_LOAD_CALLBACK, "");
                mBridgeCallback.callback(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * These overloads add nothing to the superclass behaviour; the page callback is built only
         * in onSuccess(String).
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // A null body is treated as empty text, which fails both parses and is sent as an
            // empty response string.
            if (content == null) {
                content = "";
            }
            JSONObject resultJson = null;
            JSONArray resuArray = null;
            try {
                resultJson = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    resuArray = new JSONArray(content);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                JSONObject jsonObject = new JSONObject();
                if (resultJson != null) {
                    jsonObject.put(UP_LOAD_JSON_CALLBACK, resultJson);
                } else if (resuArray != null) {
                    jsonObject.put(UP_LOAD_JSON_CALLBACK, resuArray);
                } else {
                    jsonObject.put(UP_LOAD_JSON_CALLBACK, content.toString());
                }
                // Same shape as the success reply, but success is 0 and error carries the
                // exception's message, e.g. a body of {"code":500} is passed on as the response
                // object.
                jsonObject.put(UP_LOAD_SUCCESS_CALLBACK, UP_LOAD_FAIL);
                jsonObject.put(UP_LOAD_CALLBACK, error.getMessage());
                mBridgeCallback.callback(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
