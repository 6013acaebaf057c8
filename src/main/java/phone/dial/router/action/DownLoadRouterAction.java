/*
 * Downloads a file over HTTP GET and writes the bytes to a local path given by the page. A
 * per-request instance is registered both in the static map and with the fragment's release list.
 * It parses the JSON params, checks the required keys, builds the accepted content types and
 * optional query params, and starts an asynchronous request. The response handler later replies
 * with success 1 or 0; an invalid request gets 0 right away.
 */
package phone.dial.router.action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.network.asynchttpclient.AsyncHttpClient;
import phone.dial.network.asynchttpclient.BinaryHttpResponseHandler;
import phone.dial.network.asynchttpclient.RequestParams;
import phone.dial.router.base.BaseRouterAction;

public class DownLoadRouterAction extends BaseRouterAction {
    public static final String DOWN_LOAD_ROUTER_ACTION = "downLoadRouterAction";
    public static final String DOWN_LOAD_URI = "uri";
    public static final String DOWN_LOAD_URL = "url";
    public static final String DOWN_LOAD_PARAMS = "params";
    public static final String DOWN_LOAD_CONTENT_TYPES = "contentTypes";
    public static final String DOWN_LOAD_SUCCESS_CALLBACK = "success";
    public static final String DOWN_LOAD_CALLBACK = "error";
    private static final int DOWN_LOAD_FAIL = 0;
    private static final int DOWN_LOAD_SUCCESS = 1;
    /**
     * Entries are removed only through releaseRouterAction, and callNativeExec itself does not
     * call it.
     */
    private static Map<String,DownLoadRouterAction> actionMap;

    public DownLoadRouterAction(){
    }

    public DownLoadRouterAction(BaseRouterAction baseRouter) {
        super(baseRouter);
        routerAction = DOWN_LOAD_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }


    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment context,String params, DIALBridgeCallback bridgeCallback) {
        boolean isTerminal = super.chainResponsibilityTransmit(context,params, bridgeCallback);
        if(isTerminal) {
            DownLoadRouterAction downLoadRouter = new DownLoadRouterAction();
            downLoadRouter.setActionKey(downLoadRouter.toString());
            actionMap.put(downLoadRouter.getActionKey(),downLoadRouter);
            //注册网络请求路由,用于取消网络请求
            context.addReleaseAction(downLoadRouter);
            downLoadRouter.callNativeExec(context,params,bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(final DIALHybridFragment context, String params,
                                  final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, params, bridgeCallback);
        try {
            // Params that are not valid JSON throw here and reach the outer catch, which only
            // logs, so the page gets no reply at all.
            final JSONObject jsonObject = new JSONObject(params);
            // 有url,uri,contentTypes,params不是必须; uri 须在共享存储内
            if(!jsonObject.has(DOWN_LOAD_URL) || !jsonObject.has(DOWN_LOAD_URI) || !jsonObject.has(DOWN_LOAD_CONTENT_TYPES)
                    || !isInExternalStorage(jsonObject.getString(DOWN_LOAD_URI))){
                // A missing key or a rejected uri gets the reply {"success":0}, sent synchronously
                // before any network work.
                bridgeCallback.callback(new JSONObject().put(DOWN_LOAD_SUCCESS_CALLBACK,DOWN_LOAD_FAIL).toString());
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(DOWN_LOAD_CONTENT_TYPES);
            // Each entry is converted with optString, so non-string values are turned into text
            // rather than throwing.
            String[] contentType = new String[jsonArray.length()];
            for(int i = 0;i < jsonArray.length();i++){
                contentType[i] = jsonArray.optString(i);
            }
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = null;
            if(jsonObject.has(DOWN_LOAD_PARAMS)){//get请求需要加参数
                requestParams = getParam(jsonObject.getJSONArray(DOWN_LOAD_PARAMS));
            }
            // The handler receives the accepted content types. The URL comes from the same parsed
            // params, and requestParams stays null when no params key was sent.
            client.get(jsonObject.getString(DOWN_LOAD_URL),requestParams, new BinaryHttpResponseHandler(contentType) {

                @Override
                public void onSuccess(byte[] binaryData) {
                    super.onSuccess(binaryData);
                    FileOutputStream fos = null;
                    File file = null;
                    try {
                        // The target path is read again from the captured JSON, which already
                        // passed the storage check before the request started.
                        file = new File(jsonObject.getString(DOWN_LOAD_URI));
                        if(!file.exists()){
                            file.createNewFile();
                        }
                        // append is false, so an existing file is overwritten from the start
                        // rather than extended.
                        fos = new FileOutputStream(file, false);
                        fos.write(binaryData);
                        JSONObject res = new JSONObject();
                        res.put(DOWN_LOAD_SUCCESS_CALLBACK,DOWN_LOAD_SUCCESS);
                        bridgeCallback.callback(res.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Write failures go through onFailure, so the page receives success 0. A
                        // JSONException while building the reply is only logged and sends nothing.
                        onFailure(e, binaryData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e, binaryData);
                    } finally {
                        // fos stays null if opening the file failed, so close is attempted only on
                        // a stream that was actually opened.
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, byte[] binaryData) {
                    super.onFailure(error, binaryData);
                    try {
                        JSONObject res = new JSONObject();
                        res.put(DOWN_LOAD_SUCCESS_CALLBACK,DOWN_LOAD_FAIL);
                        bridgeCallback.callback(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);

    }

    /**
     * Turns an array of one-key objects into request params, using only the first key each object
     * yields from keys(). For [{"q":"cat"},{},{"page":"2"}] the empty object is skipped and the
     * result holds q=cat and page=2. A non-object entry is also skipped.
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

}
