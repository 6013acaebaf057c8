/*
 * Reports the device's network state to the web page. Each accepted request gets a fresh instance
 * that is filed in the static actionMap, answers at once and removes itself again. The request
 * text is passed only to the base step; its contents are not read.
 */
package phone.dial.router.action;

import com.evsavo.zippackage.file.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 获取手机网络状态
 * 
 */
public class NetworkStatusRouterAction extends BaseRouterAction {

	public static final String NETWORK_STATUS_ROUTER_ACTION = "networkStatusAction";

	public static final String NETWORK_STATUS = "networkStatus";

	public static final int NETWORK_STATUS_NONE = 0;

	public static final int NETWORK_STATUS_MONET = 1;

	public static final int NETWORK_STATUS_WIFI = 2;

	/**
	 * Reset to an empty map by each run of the chain constructor.
	 */
	private static Map<String, NetworkStatusRouterAction> actionMap;

	public NetworkStatusRouterAction() {
	};

	public NetworkStatusRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		routerAction = NETWORK_STATUS_ROUTER_ACTION;
		actionMap = new HashMap<String, NetworkStatusRouterAction>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		if (super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback)) {
			NetworkStatusRouterAction action = new NetworkStatusRouterAction();
			action.setActionKey(action.toString());
			actionMap.put(action.getActionKey(), action);
			action.callNativeExec(context, jsonObj, bridgeCallback);
		}
		return true;
	}

	@Override
	public void callNativeExec(DIALHybridFragment context, String jsonObj,
			DIALBridgeCallback bridgeCallback) {
		super.callNativeExec(context, jsonObj, bridgeCallback);
		JSONObject responseJson = new JSONObject();
		try {
			// Wi-Fi is checked first, so a device with both Wi-Fi and mobile data reports 2;
			// mobile alone reports 1 and neither reports 0.
			if (NetworkUtil
					.isWifiConnected(context.getActivity())) {
				responseJson.put(NetworkStatusRouterAction.NETWORK_STATUS,
						NETWORK_STATUS_WIFI);
			} else if (NetworkUtil
					.isMobileConnected(context.getActivity())) {
				responseJson.put(NetworkStatusRouterAction.NETWORK_STATUS,
						NETWORK_STATUS_MONET);
			} else {
				responseJson.put(NetworkStatusRouterAction.NETWORK_STATUS,
						NETWORK_STATUS_NONE);
			}
			// The reply has the form {"networkStatus":2} and is sent on the calling thread.
			bridgeCallback.callback(responseJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even if building the reply failed, so the instance does not stay in actionMap.
		releaseRouterAction(mActionKey);
	}
	
	@Override
	public void releaseRouterAction(String actionKey) {
		actionMap.remove(actionKey);
	}
}
