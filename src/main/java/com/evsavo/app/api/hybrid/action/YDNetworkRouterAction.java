/*
 * Posts an H5 request's "url" and "params" to the app API and passes the response text, or an
 * error object, back through the bridge callback. It heads the network chain in
 * YDRouterActionManger, ahead of YDHomeHttpAction. Each accepted request gets a fresh instance
 * stored in the static actionMap under its toString() key until releaseRouterAction removes it.
 * The POST completes later in the response handler. Unlike YDHomeHttpAction, it neither reads nor
 * updates the TopTagsUtils time span map.
 */
package com.evsavo.app.api.hybrid.action;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 用于Hybrid 里 HTTP URL 请求
 * 远程插件调用该action获取远程功能服务或获取远程数据
 * 响应式返回
 *
 */
public class YDNetworkRouterAction extends BaseRouterAction {

    /**
     * Created only by the handler-taking constructor; per-request instances use the map built with
     * the chain head.
     */
    private static Map<String, YDNetworkRouterAction> actionMap;
    /**
     * 安全路由器action,H5发来的请求调用本地功能
     */
    public static final String YD_NETWORK_ROUTER_ACTION = "ydNetworkAction";
    /**
     * 响应回调
     */
    public static final String YD_NETWORK_JSON_CALLBACK = "response";
    /**
     * 接收请求URL
     */
    public static final String YD_NETWORK_REQUEST_URL = "url";
    /**
     * 接收请求参数
     */
    public static final String YD_NETWORK_REQUEST_PARAMS = "params";

    public YDNetworkRouterAction() {
    }

    public YDNetworkRouterAction(BaseRouterAction routerHandler) {
        super(routerHandler);
        super.routerAction = YD_NETWORK_ROUTER_ACTION;
        actionMap = new HashMap<String, YDNetworkRouterAction>();
    }

    public boolean chainResponsibilityTransmit(DIALHybridFragment context, String jsonObj, DIALBridgeCallback bridgeCallback) {
        boolean bool = super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
        if (bool) {
            YDNetworkRouterAction action = new YDNetworkRouterAction();
            action.setActionKey(action.toString());
            actionMap.put(action.getActionKey(), action);
            action.callNativeExec(context, jsonObj, bridgeCallback);
        }
        // Returns true even when the base class declines the request.
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment context, String jsonObj, final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, jsonObj, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // Without a top-level "url" key no request is sent and the callback is never called.
            if (jsonObject.has(YD_NETWORK_REQUEST_URL)) {
                String url = jsonObject.getString(YD_NETWORK_REQUEST_URL);
                RequestParams params;
                // An absent "params" key gives an empty parameter set, so only edition=0 is
                // posted.
                if (jsonObject.has(YD_NETWORK_REQUEST_PARAMS)) {
                    params = getParams(jsonObject.getJSONObject(YD_NETWORK_REQUEST_PARAMS));
                } else {
                    params = new RequestParams();
                }
                // edition=0 is added after the H5 values, so every POST carries it.
                params.add("edition", "0");
                // The path from H5 is made absolute by getAbsoluteApiUrl, and this method returns
                // before the response arrives.
                ApiHttpsClient.doPost(ApiHttpsClient.getAbsoluteApiUrl(url), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The response body is turned into a string by JsonUtils and passed to H5
                        // as it is.
                        String backJson = JsonUtils.toJsonString(new ByteArrayInputStream(responseBody));
                        bridgeCallback.callback(backJson);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failed POST reaches H5 as {"errorCode": status, "errorMessage": error
                        // text}; for example, a 500 reply gives errorCode 500.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("errorCode", statusCode);
                            jsonObject.put("errorMessage", error.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bridgeCallback.callback(jsonObject.toString());
                    }
                });

            }
        } catch (Exception e) {
            // Bad JSON or a "params" value that is not an object reaches H5 as {"errorMessage": text}.
            e.printStackTrace();
            JSONObject errorObject = new JSONObject();
            try {
                errorObject.put("errorMessage", e.toString());
            } catch (JSONException je) {
                je.printStackTrace();
            }
            bridgeCallback.callback(errorObject.toString());
        }
    }

    /**
     * Copies every top-level entry as text, so {"page":2,"size":10} posts page=2 and size=10; an
     * entry that cannot be read is logged and skipped.
     */
    private RequestParams getParams(JSONObject params) {
        RequestParams requestParams = new RequestParams();
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                requestParams.put(key, params.getString(key));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return requestParams;
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        // Removes the per-request instance stored under actionKey; an unknown key changes nothing.
        actionMap.remove(actionKey);
    }
}
