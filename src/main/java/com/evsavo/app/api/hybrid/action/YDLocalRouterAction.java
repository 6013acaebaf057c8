/*
 * Runs native UI actions that H5 asks for by name. A request with "target" and "action" keys is
 * matched against YDLocalActionTag names on the public methods of UIHelper2. The matching method
 * is invoked with the current Activity and, when the tag declares a class, a parameter object
 * parsed from "params". It heads the local chain built in YDRouterActionManger, ahead of the menu
 * nav bar handler. Each accepted request gets a fresh instance in the static actionMap until
 * releaseRouterAction removes it. Nothing is sent back through the bridge callback here, and any
 * exception is only logged.
 */
package com.evsavo.app.api.hybrid.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.qiniu.android.utils.StringUtils;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.hybrid.YDLocalActionTag;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 安全路由器action
 * 获取H5页面中的请求参数进行分发
 * 调用本地功能的action在hybrid本地插件中以注解的方式声明（@YDLocalActionTag）
 * 参数声明：
 * 1、参数获取
 * 在hybrid本地插件中声明方法参数为Activity
 * 方法参数为实体，那么必须声明实体对应的json数据（约定的）
 *
 */
public class YDLocalRouterAction extends BaseRouterAction {

    /**
     * Created only by the handler-taking constructor; per-request instances made with the
     * no-argument constructor use the map built with the chain head.
     */
    private static Map<String, YDLocalRouterAction> actionMap;
    /**
     * 安全路由器action,H5发来的请求调用本地功能
     */
    public static final String YD_LOCAL_ROUTER_ACTION = "ydLocalAction";
    /**
     * 接收请求target
     */
    public static final String YD_LOCAL_REQUEST_TARGET = "target";
    /**
     * 接收请求action
     */
    public static final String YD_LOCAL_REQUEST_ACTION = "action";
    /**
     * 接收请求param
     */
    public static final String YD_LOCAL_REQUEST_PARAM = "params";

    public YDLocalRouterAction() {
    }

    public YDLocalRouterAction(BaseRouterAction routerHandler) {
        super(routerHandler);
        super.routerAction = YD_LOCAL_ROUTER_ACTION;
        actionMap = new HashMap<String, YDLocalRouterAction>();
    }

    public boolean chainResponsibilityTransmit(DIALHybridFragment context, String jsonObj, DIALBridgeCallback bridgeCallback) {
        boolean bool = super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
        if (bool) {
            YDLocalRouterAction action = new YDLocalRouterAction();
            action.setActionKey(action.toString());
            actionMap.put(action.getActionKey(), action);
            action.callNativeExec(context, jsonObj, bridgeCallback);
        }
        // Returns true even when the base class declines the request.
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment context, String jsonObj, DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, jsonObj, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // These check for the top-level keys, and "target" is never read.
            if (jsonObject.has(YD_LOCAL_REQUEST_TARGET) && jsonObject.has(YD_LOCAL_REQUEST_ACTION)) {
                String action = jsonObject.getString(YD_LOCAL_REQUEST_ACTION);
                String paramsJson = "";
                if (jsonObject.has(YD_LOCAL_REQUEST_PARAM)) {
                    // getString turns a "params" object into its JSON text, which is what Gson
                    // parses below; without the key the text stays empty.
                    paramsJson = jsonObject.getString(YD_LOCAL_REQUEST_PARAM);
                }
                // With no current Activity, no method is invoked.
                Activity activity = AppManager.getAppManager().currentActivity();
                if (activity != null) {
                    // UIHelper2 needs a public no-argument constructor, and a fresh instance is
                    // made for every request.
                    Class<?> clz = Class.forName("com.evsavo.app.util.UIHelper2");
                    Object o = clz.newInstance();
                    Method[] methods = clz.getMethods();
                    if (methods != null && methods.length > 0) {
                        for (Method method : methods) {
                            Annotation[] annotations = method.getAnnotations();
                            if (annotations != null) {
                                for (Annotation annotation : annotations) {
                                    if (annotation instanceof YDLocalActionTag) {
                                        String actionName = ((YDLocalActionTag) annotation).actionName();
                                        String paramsClzName = ((YDLocalActionTag) annotation).paramsClzName();
                                        if (action.equals(actionName)) {
                                            // An empty params text or a tag without paramsClzName
                                            // selects the one-argument call, so the target method
                                            // must then take just an Activity. Otherwise, params
                                            // {"id":5} with paramsClzName naming a class that has
                                            // an id field becomes an instance with id 5, passed as
                                            // the second argument.
                                            if (StringUtils.isNullOrEmpty(paramsJson) || StringUtils.isNullOrEmpty(paramsClzName)) {
                                                method.invoke(o, activity);
                                            } else {
                                                Class<?> params = Class.forName(paramsClzName);
                                                if (params != null) {
                                                    Object extras = new Gson().fromJson(paramsJson, params);
                                                    method.invoke(o, activity, extras);
                                                }
                                            }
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
