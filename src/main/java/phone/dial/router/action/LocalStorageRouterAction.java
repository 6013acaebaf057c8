/*
 * Keeps an in-memory key/value store for the web page, in the style of JavaScript localStorage.
 * The chain-built instance creates the static actionMap and localStorage maps. Each accepted
 * request gets a fresh instance, filed in actionMap, whose callNativeExec saves, reads or deletes
 * entries and then removes the instance again. Data lives only in the static map, so it is reset
 * whenever the chain constructor runs again.
 */
package phone.dial.router.action;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 模拟js本地存储的方式
 * 
 */
public class LocalStorageRouterAction extends BaseRouterAction {

	public static final String LOCAL_STORAGE_ROUTER_ACTION = "localStorageAction";

	public static final String LOCAL_STORAGE_DELETE_ITEM = "deleteItem";

	public static final String LOCAL_STORAGE_SET_ITEM = "setItem";

	public static final String LOCAL_STORAGE_KEY = "key";

	public static final String LOCAL_STORAGE_VALUE = "value";

	public static final int LOCAL_STORAGE_DELETE = 0;

	public static final int LOCAL_STORAGE_DELETE_ALL = 1;

	private static Map<String, LocalStorageRouterAction> actionMap;

	private static Map<String, String> localStorage;

	public LocalStorageRouterAction() {
	};

	public LocalStorageRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		routerAction = LOCAL_STORAGE_ROUTER_ACTION;
		actionMap = new HashMap<String, LocalStorageRouterAction>();
		localStorage = new HashMap<String, String>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		if (super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback)) {
			LocalStorageRouterAction action = new LocalStorageRouterAction();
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
		try {
			JSONObject jsonObject = new JSONObject(jsonObj);
			// setItem takes precedence: when present, key and deleteItem in the same request are
			// ignored, and saving sends no callback.
			if (jsonObject.has(LOCAL_STORAGE_SET_ITEM)) {// 存储数据
				JSONArray jsonArray = jsonObject.getJSONArray(LOCAL_STORAGE_SET_ITEM);
				for (int index = 0; index < jsonArray.length(); index++) { // 循环取出所有数据
					JSONObject itemObject = jsonArray.optJSONObject(index);
					if (itemObject == null || itemObject.length() == 0) {
						continue;
					}
					// Only the first key the object's iterator yields is stored, so
					// {"a":"1","b":"2"} saves one pair; a later item with the same key overwrites
					// the earlier value.
					String key = itemObject.keys().next();
					if (localStorage != null) { // 存储数据
						localStorage.put(key, itemObject.optString(key));
					}
				}
			} else if (jsonObject.has(LOCAL_STORAGE_KEY)) {// 取出数据or删除数据

				String key = jsonObject.optString(LOCAL_STORAGE_KEY);// 取出key
				// optString yields an empty string rather than null, and an empty key does
				// nothing, even for delete-all.
				if (key != null && key.length() > 0) { // 判断key不为空

					if (jsonObject.has(LOCAL_STORAGE_DELETE_ITEM)) {// 删除
						// optInt gives 0 for a missing or non-numeric value, so such a request
						// deletes just this key; numbers other than 0 and 1 delete nothing.
						int delete = jsonObject.optInt(LOCAL_STORAGE_DELETE_ITEM);// 判断删除一条还是全部
						if (delete == LOCAL_STORAGE_DELETE_ALL) { // 全部
							localStorage.clear();
						} else if (delete == LOCAL_STORAGE_DELETE) { // 一条
							localStorage.remove(key);
						}
					} else { // 取出
						String value = localStorage.get(key);
						// An unknown key produces no callback, so the page gets no reply.
						if (null != value) {
							JSONObject responseJson = new JSONObject();
							try {
								responseJson.put(LOCAL_STORAGE_VALUE, value);
								bridgeCallback.callback(responseJson.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removes the entry added in chainResponsibilityTransmit, as the work finishes
		// synchronously.
		releaseRouterAction(mActionKey);
	}

	@Override
	public void releaseRouterAction(String actionKey) {
		actionMap.remove(actionKey);
	}

	/**
	 * 返回本地存储的数据
	 */
	public static Map<String, String> getLocalStorage() {
		// Returns the static map itself, which is null until the chain constructor has run.
		return localStorage;
	}

}
