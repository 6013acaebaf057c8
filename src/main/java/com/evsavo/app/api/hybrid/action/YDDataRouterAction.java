/*
 * Answers H5 data requests by calling a tagged method of DataHelper and sending its string result
 * back through the bridge callback. The instance held by YDRouterActionManger receives each
 * request. When the base class accepts it, a fresh instance is stored in the static actionMap
 * under its toString() key and does the work, and releaseRouterAction later removes it by that
 * key. The request's "action" value is matched against YDDataActionTag names on DataHelper's
 * public methods.
 */
package com.evsavo.app.api.hybrid.action;

import android.app.Activity;

import com.evsavo.app.AppManager;
import com.evsavo.app.api.hybrid.YDDataActionTag;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * Hybrid H5 与 Native 之间的数据交换
 *
 */
public class YDDataRouterAction extends BaseRouterAction {

    /**
     * Shared by every instance but created only by the handler-taking constructor, so per-request
     * instances made with the no-argument constructor rely on the map built with the chain.
     */
    private static Map<String, YDDataRouterAction> actionMap;
    /**
     * 安全路由器action,H5发来的请求调用本地功能
     */
    public static final String YD_LOCAL_ROUTER_ACTION = "ydDataAction";
    /**
     * 接收请求action
     */
    public static final String YD_LOCAL_REQUEST_ACTION = "action";

    public YDDataRouterAction() {

    }

    public YDDataRouterAction(BaseRouterAction routerHandler) {
        super();
        super.routerAction = YD_LOCAL_ROUTER_ACTION;
        actionMap = new HashMap<String, YDDataRouterAction>();
    }

    public boolean chainResponsibilityTransmit(DIALHybridFragment context,
                                               String jsonObj, DIALBridgeCallback bridgeCallback) {
        boolean bool = super.chainResponsibilityTransmit(context, jsonObj,
                bridgeCallback);
        if (bool) {
            YDDataRouterAction action = new YDDataRouterAction();
            action.setActionKey(action.toString());
            actionMap.put(action.getActionKey(), action);
            action.callNativeExec(context, jsonObj, bridgeCallback);
        }
        // Returns true whether or not the base class accepted the request.
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment context, String jsonObj,
                               DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, jsonObj, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // This tests the raw text, not a key, so "ydDataAction" anywhere in the request
            // passes; a missing "action" key then throws from getString and is only logged.
            if (jsonObj.contains(YD_LOCAL_ROUTER_ACTION)) {
                String action = jsonObject.getString(YD_LOCAL_REQUEST_ACTION);
                Activity activity = AppManager.getAppManager().currentActivity();
                if (activity != null) {
                    // DataHelper needs a public no-argument constructor; getMethods also covers
                    // inherited public methods, but only tagged ones can match.
                    Class<?> clz = Class.forName("com.evsavo.app.util.DataHelper");
                    Object o = clz.newInstance();
                    Method[] methods = clz.getMethods();
                    if (methods != null && methods.length > 0) {
                        for (Method method : methods) {
                            Annotation[] annotations = method.getAnnotations();
                            if (annotations != null) {
                                for (Annotation annotation : annotations) {
                                    if (annotation instanceof YDDataActionTag) {
                                        String actionName = ((YDDataActionTag) annotation).actionName();
                                        if (action.equals(actionName)) {
                                            // Tagged methods are invoked without arguments and
                                            // must return a String; every matching method calls
                                            // back, and when none matches no callback is made at
                                            // all.
                                            String returnJson = (String) method.invoke(o);
                                            bridgeCallback.callback(returnJson);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);
    }
}
