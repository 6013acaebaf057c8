/*
 * Posts an H5 request's "url" and "params" to the app API and hands the response text, or an error
 * object, to the bridge callback. It is the last handler of the network chain in
 * YDRouterActionManger. For each accepted request a fresh instance is kept in the static actionMap
 * until releaseRouterAction removes it. Unlike YDNetworkRouterAction, it adds the stored "edit"
 * time span to each request and updates the TopTagsUtils time span map from each successful
 * response, so successive calls share that state.
 */
package com.evsavo.app.api.hybrid.action;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.tags.TopTagsUtils;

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
 *
 */
public class YDHomeHttpAction extends BaseRouterAction {

    private static Map<String, YDHomeHttpAction> actionMap;
    public static final String YD_NETWORK_ROUTER_ACTION = "ydHomeHttpAction";
    public static final String YD_NETWORK_REQUEST_URL = "url";
    public static final String YD_NETWORK_REQUEST_PARAMS = "params";

    public YDHomeHttpAction() {
    }

    public YDHomeHttpAction(BaseRouterAction routerHandler) {
        super(routerHandler);
        super.routerAction = YD_NETWORK_ROUTER_ACTION;
        actionMap = new HashMap<String, YDHomeHttpAction>();
    }

    public boolean chainResponsibilityTransmit(DIALHybridFragment context, String jsonObj, DIALBridgeCallback bridgeCallback) {
        boolean bool = super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
        // Only when the base class accepts the request is a fresh instance registered and run; the
        // call still returns true either way.
        if (bool) {
            YDHomeHttpAction action = new YDHomeHttpAction();
            action.setActionKey(action.toString());
            actionMap.put(action.getActionKey(), action);
            action.callNativeExec(context, jsonObj, bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(final DIALHybridFragment hybridFragment, String jsonObj, final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(hybridFragment, jsonObj, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // Without a top-level "url" key nothing is sent and the callback is never called.
            if (jsonObject.has("url")) {
                String url = jsonObject.getString("url");
                RequestParams params;
                if (jsonObject.has("params")) {
                    params = getParams(jsonObject.getJSONObject(YD_NETWORK_REQUEST_PARAMS));
                } else {
                    params = new RequestParams();
                }
                // Every request carries edition=0, added after the H5 parameters.
                params.add("edition", "0");
                if(TopTagsUtils.timeSpanMap.containsKey("edit")){
                    // split takes a regex, so the bar is escaped; a stored value of "100|200"
                    // gives firstDTime=100 and lastDTime=200, and any parts after the second are
                    // ignored.
                    String[] values = TopTagsUtils.timeSpanMap.get("edit").split("\\|");
                    params.add("firstDTime", values[0]);
                    params.add("lastDTime", values[1]);
                }
                // The path from H5 goes through getAbsoluteApiUrl before the POST, and this method
                // returns before the reply arrives in one of the handler methods below.
                ApiHttpsClient.doPost(ApiHttpsClient.getAbsoluteApiUrl(url), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String backJson = JsonUtils.toJsonString(new ByteArrayInputStream(responseBody));
                        bridgeCallback.callback(backJson);
                        // H5 receives the response before the time span map is updated from it, so
                        // the span it carries is sent with the next request.
                        TopTagsUtils.updateTimeSpanMap(backJson);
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
            // Bad JSON, a "params" value that is not an object, or a short time span all end here
            // and reach H5 as {"errorMessage": text}.
            e.printStackTrace();
            JSONObject errorObject = new JSONObject();
            try {
                errorObject.put("errorMessage", e.toString());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            bridgeCallback.callback(errorObject.toString());
        }
    }

    /**
     * Copies each top-level entry as text, so {"page":2} posts page=2, and a nested object is sent
     * as its JSON text; an entry that cannot be read is logged and left out.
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
        // Drops the per-request instance stored under actionKey; an unknown key leaves the map
        // unchanged.
        actionMap.remove(actionKey);
    }
}
