/*
 * Controls the fragment's pull-to-refresh on request from the web page. Each accepted request gets
 * a fresh instance that is filed in the static actionMap and handed to the fragment with
 * addReleaseAction, and callNativeExec does not release it itself. The request is checked in
 * order: complete 1 ends the refresh, then a nodata key sets the no-data flag, and otherwise mode
 * is passed on with the bridge callback.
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
 * 控制下拉刷新
 * 
 */
public class PullRefreshRouterAction extends BaseRouterAction {

	public static final String PULL_REFRESH_ROUTER_ACTION = "pullRefreshAction";

	public static final String PULL_REFRESH_COMPLETE = "complete";

	public static final String PULL_REFRESH_DIRCTION_CALLBACK = "dirction";
	
	public static final String PULL_NO_DATA = "nodata";

	public static final String PULL_REFRESH_MODE = "mode";

	private static Map<String, PullRefreshRouterAction> actionMap;

	public PullRefreshRouterAction() {
	};

	public PullRefreshRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		routerAction = PULL_REFRESH_ROUTER_ACTION;
		actionMap = new HashMap<String, PullRefreshRouterAction>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		if (super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback)) {
			PullRefreshRouterAction action = new PullRefreshRouterAction();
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
			if (jsonObject.has(PULL_REFRESH_COMPLETE) && (jsonObject.getInt(PULL_REFRESH_COMPLETE) == 1)) { // 正常关闭代码
				context.setRefreshComplete();
			} else {
				if (jsonObject.has(PULL_NO_DATA)) { // 判断是否存在NO_DATA
					// nodata 1 gives true and any other integer false.
					context.setPullRefreshNoData(jsonObject.getInt(PULL_NO_DATA) == 1 ? true : false);
				} else {
					// complete 0 also reaches here; a request without mode throws JSONException,
					// which is only printed, so nothing changes.
					context.setPullRefresh(jsonObject.getInt(PULL_REFRESH_MODE), bridgeCallback);
				}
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
