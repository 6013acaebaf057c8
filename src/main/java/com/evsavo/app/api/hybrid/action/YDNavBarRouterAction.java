/*
 * Sets up a plain navigation bar from an H5 request. The top-level "title", "tintColor",
 * "leftText", "leftImage", "rightText" and "rightImage" values are copied into a NavBarModel. The
 * model goes, with the bridge callback and the action name, to YDHybridFragment.initNormalNavBar.
 * It sits in the local chain between the menu nav bar and search bar handlers. Each accepted
 * request gets a fresh instance, kept in the static actionMap and registered with the fragment
 * through addReleaseAction.
 */
package com.evsavo.app.api.hybrid.action;

import com.evsavo.app.extras.NavBarModel;
import com.evsavo.app.fragment.YDHybridFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/***
 * 普通导航
 *
 */
public class YDNavBarRouterAction extends BaseRouterAction {
	/**
	 * Created anew by each handler-taking constructor; per-request instances rely on the map made
	 * when the chain was built.
	 */
	private static Map<String, YDNavBarRouterAction> actionMap;
	public static final String NAVBAR_ROUTER_ACTION = "ydNavBarAction";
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
	public static final String YD_LOCAL_REQUEST_TITLE = "title";
	public static final String YD_LOCAL_REQUEST_TINT_COLOR = "tintColor";
	public static final String YD_LOCAL_REQUEST_LEFT_TEXT = "leftText";
	public static final String YD_LOCAL_REQUEST_LEFT_IMAGE = "leftImage";
	public static final String YD_LOCAL_REQUEST_RIGHT_TEXT = "rightText";
	public static final String YD_LOCAL_REQUEST_RIGHT_IMAGE = "rightImage";
	
	public YDNavBarRouterAction() {
	}

	public YDNavBarRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		super.routerAction = NAVBAR_ROUTER_ACTION;
		actionMap = new HashMap<String, YDNavBarRouterAction>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		boolean bool = super.chainResponsibilityTransmit(context, jsonObj,
                bridgeCallback);
		if (bool) {
			YDNavBarRouterAction action = new YDNavBarRouterAction();
			action.setActionKey(action.toString());
			actionMap.put(action.getActionKey(), action);
			context.addReleaseAction(action);
			action.callNativeExec(context, jsonObj, bridgeCallback);
		}
		// Returns true even when the base class declines the request.
		return true;
	}

	@Override
	public void callNativeExec(DIALHybridFragment context, String jsonObj,
			DIALBridgeCallback bridgeCallback) {
		super.callNativeExec(context, jsonObj, bridgeCallback);
		try {
			JSONObject jsonObject = new JSONObject(jsonObj);
            // An absent key leaves its setter uncalled, so that field keeps whatever a new
            // NavBarModel holds; a non-string value such as a number is read as its text.
            NavBarModel model = new NavBarModel();
            // These test for the exact top-level key, so a field name appearing inside another
            // key or a value does not match.
            if(jsonObject.has(YD_LOCAL_REQUEST_TITLE)){
                String title = jsonObject.getString(YD_LOCAL_REQUEST_TITLE);
                model.setTitle(title);
            }
            if(jsonObject.has(YD_LOCAL_REQUEST_TINT_COLOR)){
                String tintColor = jsonObject.getString(YD_LOCAL_REQUEST_TINT_COLOR);
                model.setTintColor(tintColor);
            }
            if(jsonObject.has(YD_LOCAL_REQUEST_LEFT_TEXT)){
                String leftText = jsonObject.getString(YD_LOCAL_REQUEST_LEFT_TEXT);
                model.setLeftText(leftText);
            }
            if(jsonObject.has(YD_LOCAL_REQUEST_LEFT_IMAGE)){
                String leftImg = jsonObject.getString(YD_LOCAL_REQUEST_LEFT_IMAGE);
                model.setLeftImage(leftImg);
            }
            if(jsonObject.has(YD_LOCAL_REQUEST_RIGHT_TEXT)){
                String rightText = jsonObject.getString(YD_LOCAL_REQUEST_RIGHT_TEXT);
                model.setRightText(rightText);
            }
            if(jsonObject.has(YD_LOCAL_REQUEST_RIGHT_IMAGE)){
                String rightImg = jsonObject.getString(YD_LOCAL_REQUEST_RIGHT_IMAGE);
                model.setRightImage(rightImg);
            }
            // Only a YDHybridFragment gets the model; for any other fragment the request has no
            // effect and no callback is made.
            if(context instanceof YDHybridFragment){
                ((YDHybridFragment) context).initNormalNavBar(model, bridgeCallback, NAVBAR_ROUTER_ACTION);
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
