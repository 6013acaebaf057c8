/*
 * Runs a GET or POST request for the page and returns the body as JSON. The chain step spawns a
 * per-request instance and registers it in the static map and with the fragment's release list.
 * callNativeExec parses the params, builds optional request params and starts an asynchronous call
 * with an inner handler. That handler sends a reply object holding response and error keys and
 * removes the instance from the map in onFinish; validation errors reply at once and remove it
 * directly.
 */
package phone.dial.router.action;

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

public class HttpRequestRouterAction extends BaseRouterAction {
    public static final String HTTP_REQUEST_ROUTER_ACTION = "httpRequestRouterAction";
    public static final String HTTP_REQUEST_JSON_CALLBACK = "response";
    public static final String HTTP_REQUEST_ERROR_CALLBACK = "error";
    public static final String HTTP_REQUEST_URL = "url";
    public static final String HTTP_REQUEST_METHOD = "method";
    public static final String HTTP_REQUEST_PARAMS = "params";//参数，
    private static final String HTTP_REQUEST_METHOD_POST = "post";
    private static final String HTTP_REQUEST_METHOD_GET = "get";
    /**
     * Must be created by the chained constructor before any request reaches put, since every
     * method here uses it without a null check.
     */
    private static Map<String,HttpRequestRouterAction> actionMap;

    public HttpRequestRouterAction(){
    }

    public HttpRequestRouterAction(BaseRouterAction baseRouter) {
        super(baseRouter);
        routerAction = HTTP_REQUEST_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }


    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment context,String params, DIALBridgeCallback bridgeCallback) {
        boolean isTerminal = super.chainResponsibilityTransmit(context,params, bridgeCallback);
        if(isTerminal) {
            HttpRequestRouterAction httpRequestRouterAction = new HttpRequestRouterAction();
            httpRequestRouterAction.setActionKey(httpRequestRouterAction.toString());
            actionMap.put(httpRequestRouterAction.getActionKey(),httpRequestRouterAction);
            //注册网络请求路由,用于取消网络请求
            context.addReleaseAction(httpRequestRouterAction);
            httpRequestRouterAction.callNativeExec(context,params,bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment context, String params,
                                  DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, params, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(params);
            if(jsonObject.has(HTTP_REQUEST_URL)){
                AsyncHttpClient client = new AsyncHttpClient();
                // method is read with getString, so a request with a url but no method throws and
                // takes the catch branch below.
                String method = jsonObject.getString(HTTP_REQUEST_METHOD);
                String url = jsonObject.getString(HTTP_REQUEST_URL);
                RequestParams requestParams = null;
                //param的格式为：[{id:123},{name:456}]
                if(jsonObject.has(HTTP_REQUEST_PARAMS)){//get请求需要加参数
                    requestParams = getParam(jsonObject.getJSONArray(HTTP_REQUEST_PARAMS));
                }
                // Only an exact lowercase get or post starts a call. Any other method string sends
                // no reply, and the instance stays in the map.
                if(HTTP_REQUEST_METHOD_GET.equals(method)){
                    client.get(url,requestParams,new HttpResponseHandler());
                } else if(HTTP_REQUEST_METHOD_POST.equals(method)){
                    client.post(url,requestParams,new HttpResponseHandler());
                }
            } else {
                // Missing url: the reply is {"response":"","error":"No value for url"}.
                releaseRouterAction(getActionKey());
                bridgeCallback.callback(new JSONObject().put(HTTP_REQUEST_JSON_CALLBACK, "")
                        .put(HTTP_REQUEST_ERROR_CALLBACK, "No value for " + HTTP_REQUEST_URL).toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON, a missing method or a non-array params value all land here. The reply
            // carries the exception message in error and an empty response.
            releaseRouterAction(getActionKey());
            JSONObject res = new JSONObject();
            try {
                res.put(HTTP_REQUEST_JSON_CALLBACK, "");
                res.put(HTTP_REQUEST_ERROR_CALLBACK, e.getMessage());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            bridgeCallback.callback(res.toString());
        }

    }

    /**
     * Uses the same one-key-per-object reading as the download action. For
     * [{"id":"123"},{"name":"a"}] it yields id=123 and name=a, skipping null or empty entries and
     * only logging values that cannot be read.
     */
    private RequestParams getParam(JSONArray array){
        RequestParams requestParams = new RequestParams();
        for(int i = 0; i < array.length();i++){
            JSONObject jsonObject = array.optJSONObject(i);
            if(jsonObject == null || jsonObject.length() == 0){
                continue;
            }
            //每一项的key
            String key = jsonObject.keys().next();
            //每一项的value
            try {
                requestParams.put(key, jsonObject.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return requestParams;

    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);

    }

    /**
     * Uses the outer instance's mBridgeCallback and mActionKey. A new handler is created for each
     * call, tied to that request's callback.
     */
    private class HttpResponseHandler extends AsyncHttpResponseHandler {
        public HttpResponseHandler(){

        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Removes this request's entry from the map when the call finishes.
            releaseRouterAction(mActionKey);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            JSONObject json = null;
            JSONArray jsonArray = null;
            try {
                // The body is tried as a JSON object first, then as an array. For "[1,2]" the
                // object parse fails and the array parse succeeds; for plain text such as ok both
                // fail and the raw text is sent.
                json = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    jsonArray = new JSONArray(content);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                JSONObject res = new JSONObject();
                if(json != null){
                    // Parsed bodies are nested as JSON values, not strings, so the page reads
                    // response directly as an object or array.
                    res.put(HTTP_REQUEST_JSON_CALLBACK,json);
                } else if(jsonArray != null){
                    res.put(HTTP_REQUEST_JSON_CALLBACK,jsonArray);
                } else{
                    res.put(HTTP_REQUEST_JSON_CALLBACK, content.toString());
                }
                //现在没有处理错误，用作预留
                res.put(HTTP_REQUEST_ERROR_CALLBACK,"");
                mBridgeCallback.callback(res.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The status-code overloads only defer to the base handler; the reply is built in the
         * single-argument onSuccess.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            super.onSuccess(statusCode, headers, content);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            JSONObject json = null;
            JSONArray jsonArray = null;
            try {
                // A null body skips parsing entirely and leaves both json and jsonArray null, so
                // response becomes an empty string.
                if(content != null){
                    json = new JSONObject(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    jsonArray = new JSONArray(content);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                JSONObject res = new JSONObject();
                if(json != null){
                    res.put(HTTP_REQUEST_JSON_CALLBACK,json);
                } else if(jsonArray != null){
                    res.put(HTTP_REQUEST_JSON_CALLBACK,jsonArray);
                } else{
                    res.put(HTTP_REQUEST_JSON_CALLBACK, content != null ? content.toString() : "");
                }
                // Unlike the success path, error holds the Throwable's message rather than an
                // empty string.
                res.put(HTTP_REQUEST_ERROR_CALLBACK, error.getMessage());
                mBridgeCallback.callback(res.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
