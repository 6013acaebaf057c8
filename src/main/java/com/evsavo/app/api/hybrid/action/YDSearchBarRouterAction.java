/*
 * Handles the hybrid page's search bar request as one link in the bridge routing chain. When the
 * base chain step accepts a call, a fresh instance is created, stored in a shared static map under
 * its own key, handed to the fragment for release, and then runs callNativeExec. That method
 * parses the JSON string, reads the "params" field into a NavBarModel with Gson and passes it to
 * YDHybridFragment.initSearchBar. releaseRouterAction later drops the instance from the map. Only
 * the wrapping constructor creates the map, so it must run before any chain call reaches this
 * class.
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
 * 混合开发本地请求搜索栏的路由动作
 * 
 */
public class YDSearchBarRouterAction extends BaseRouterAction {
	public final static String NAVBAR_ROUTER_ACTION = "ydSearchBarAction";
	public static final String YD_LOCAL_REQUEST_TARGET = "target";
	public static final String YD_LOCAL_REQUEST_PARAM = "params";
	public static final String YD_LOCAL_REQUEST_ACTION = "action";
	public static final String YD_LOCAL_REQUEST_TITLE = "title"; // 标题
	public static final String YD_LOCAL_REQUEST_LEFT_IMAGE = "leftImage"; // 标题左边图片
	public static final String YD_LOCAL_REQUEST_LEFT_TEXT = "leftText";// 标题左边文字
	public static final String YD_LOCAL_REQUEST_RIGHT_IMAGE = "rightImage";// 标题右边图片
	public static final String YD_LOCAL_REQUEST_RIGHT_TEXT = "rightText";// 标题右边文字
	public static final String YD_LOCAL_REQUEST_TINT_COLOR = "tintColor"; // 标题颜色

	/**
	 * Shared by all instances, and replaced with a new empty map each time the wrapping
	 * constructor runs, which drops any instances still registered.
	 */
	private static Map<String, YDSearchBarRouterAction> actionMap;

	/**
	 * The no-arg form leaves routerAction and the map untouched; the per-request instances in
	 * chainResponsibilityTransmit use it.
	 */
	public YDSearchBarRouterAction() {
	}

	/**
	 * The chain-building form wraps the given action and names this link ydSearchBarAction.
	 */
	public YDSearchBarRouterAction(BaseRouterAction routerAction) {
		super(routerAction);
		this.routerAction = NAVBAR_ROUTER_ACTION;
		actionMap = new HashMap<String, YDSearchBarRouterAction>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String paramsValue, DIALBridgeCallback bridgeCallback) {
		// Work happens only when the base step returns true, yet the method returns true either
		// way.
		if (super.chainResponsibilityTransmit(context, paramsValue,
				bridgeCallback)) {
			YDSearchBarRouterAction action = new YDSearchBarRouterAction();
			// The instance's toString serves as its key, the same key releaseRouterAction later
			// removes.
			action.setActionKey(action.toString());
			actionMap.put(action.getActionKey(), action);
			// The fragment is given the action before it runs, so the action can be released even
			// if callNativeExec fails.
			context.addReleaseAction(action);
			action.callNativeExec(context, paramsValue, bridgeCallback);
		}

		return true;
	}

	@Override
	public void callNativeExec(DIALHybridFragment context, String paramsValue,
			DIALBridgeCallback bridgeCallback) {
		super.callNativeExec(context, paramsValue, bridgeCallback);
		try {
			JSONObject json = new JSONObject(paramsValue);
			String extrasvalue = "";
			// This is a substring test on the raw text, not a key check: if "params" appears only
			// inside a value, getString throws and the catch below absorbs it.
			if (paramsValue.contains(YD_LOCAL_REQUEST_PARAM)) {
				extrasvalue = json.getString(YD_LOCAL_REQUEST_PARAM);
			}
			// An empty or missing params value skips the bar setup, and no callback is made from
			// here.
			if (!StringUtils.isNullOrEmpty(extrasvalue)) {
				Gson gson = new Gson();
				NavBarModel extras = gson.fromJson(extrasvalue,
						NavBarModel.class);
				// Fragments of any other type are ignored without notice.
				if (context instanceof YDHybridFragment) {
					((YDHybridFragment) context).initSearchBar(extras,
							bridgeCallback, NAVBAR_ROUTER_ACTION);
				}
			}
		} catch (Exception e) {
			// Parse and Gson failures are only printed, and the caller still gets true from the
			// chain method.
			e.printStackTrace();
		}
	}

	@Override
	public void releaseRouterAction(String actionKey) {
		actionMap.remove(actionKey);
	}
}
