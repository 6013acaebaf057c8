/*
 * Shows or hides the top navigation bar on request from the web page. For each request the base
 * check accepts, a fresh instance is filed in the static actionMap and handed to the fragment with
 * addReleaseAction before callNativeExec runs, and callNativeExec does not release it itself.
 * hidden set to 1 hides the bar; otherwise the fragment gets the title, left and right texts
 * together with the bridge callback.
 */
package phone.dial.router.action;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 控制头部导航栏显示
 * 
 */
public class NavBarRouterAction extends BaseRouterAction {

	public static final String NAVBAR_ROUTER_ACTION = "navBarAction";

	public static final String NAVBAR_CLICK_BTN_CALLBACK = "clickBtn";

	public static final String NAVBAR_TITLE = "title";

	public static final String NAVBAR_LEFT_TEXT = "leftText";

	public static final String NAVBAR_RIGHT_TEXT = "rightText";

	public static final String NAVBAR_HIDDEN = "hidden";

	private static Map<String, NavBarRouterAction> actionMap;

	public NavBarRouterAction() {
	};

	public NavBarRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		routerAction = NAVBAR_ROUTER_ACTION;
		actionMap = new HashMap<String, NavBarRouterAction>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		if (super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback)) {
			NavBarRouterAction action = new NavBarRouterAction();
			action.setActionKey(action.toString());
			actionMap.put(action.getActionKey(), action);
			context.addReleaseAction(action);
			action.callNativeExec(context, jsonObj, bridgeCallback);
		}
		return true;
	}

	@Override
	public void callNativeExec(DIALHybridFragment context, String jsonObj,
			DIALBridgeCallback bridgeCallback) {
		super.callNativeExec(context, jsonObj, bridgeCallback);
		try {
			JSONObject jsonObject = new JSONObject(jsonObj);
			if (jsonObject.has(NAVBAR_HIDDEN)
					&& (jsonObject.getInt(NAVBAR_HIDDEN) == 1)) {
				context.hiddenNavBar();
			} else {
				// Missing texts are passed as empty strings, so hidden 0 with no other fields
				// still calls setNavBar with three empty strings.
				String title = "";
				String leftText = "";
				String rightText = "";
				if (jsonObject.has(NAVBAR_TITLE)) {
					title = jsonObject.getString(NAVBAR_TITLE);
				}
				if (jsonObject.has(NAVBAR_LEFT_TEXT)) {
					leftText = jsonObject.getString(NAVBAR_LEFT_TEXT);
				}
				if (jsonObject.has(NAVBAR_RIGHT_TEXT)) {
					rightText = jsonObject.getString(NAVBAR_RIGHT_TEXT);
				}
				context.setNavBar(title, leftText, rightText, bridgeCallback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void releaseRouterAction(String actionKey) {
		actionMap.remove(actionKey);
	}
}
