/*
 * Sets up a menu navigation bar from an H5 request by parsing its "params" into a NavBarModel. The
 * model goes, with the bridge callback and the action name, to YDHybridFragment.initMenuNavBar. It
 * sits in the local chain after the local handler and before the plain nav bar handler. Each
 * accepted request gets a fresh instance, stored in actionMap and also registered with the
 * fragment through addReleaseAction.
 */
package com.evsavo.app.api.hybrid.action;

import com.google.gson.Gson;
import com.qiniu.android.utils.StringUtils;
import com.evsavo.app.extras.NavBarModel;
import com.evsavo.app.fragment.YDHybridFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 菜单导航
 *
 */
public class YDMenuNavBarRouterAction extends BaseRouterAction {
    private static Map<String, YDMenuNavBarRouterAction> actionMap;
    public static final String NAVBAR_ROUTER_ACTION = "ydMenuNavBarAction";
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

    public YDMenuNavBarRouterAction() {
    }

    public YDMenuNavBarRouterAction(BaseRouterAction routerHandler) {
        super(routerHandler);
        super.routerAction = NAVBAR_ROUTER_ACTION;
        actionMap = new HashMap<String, YDMenuNavBarRouterAction>();
    }

    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment context, String jsonObj, DIALBridgeCallback bridgeCallback) {
        boolean bool = super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
        if (bool) {
            YDMenuNavBarRouterAction action = new YDMenuNavBarRouterAction();
            action.setActionKey(action.toString());
            actionMap.put(action.getActionKey(), action);
            context.addReleaseAction(action);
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
            String paramsJson = "";
            // This searches the raw text, so "params" appearing only inside a value passes and
            // getString then throws, which is only logged; a "params" object is read as its JSON
            // text.
            if (jsonObj.contains(YD_LOCAL_REQUEST_PARAM)) {
                paramsJson = jsonObject.getString(YD_LOCAL_REQUEST_PARAM);
            }
            if(!StringUtils.isNullOrEmpty(paramsJson)){
                NavBarModel extras = new Gson().fromJson(paramsJson, NavBarModel.class);
                // Other fragment types are ignored, and this class itself never calls the bridge
                // callback.
                if(context instanceof YDHybridFragment){
                    ((YDHybridFragment) context).initMenuNavBar(extras, bridgeCallback, NAVBAR_ROUTER_ACTION);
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
