/*
 * Opens the phone dialer or places a call for a number sent by the web page. Each accepted request
 * gets a fresh instance that is filed in the static actionMap, starts the activity and removes
 * itself; no reply is sent to the page.
 */
package phone.dial.router.action;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

public class PhoneRouterAction extends BaseRouterAction {
	
	public static final String PHONE_ROUTER_ACTION = "phoneAction";
	
	public static final String PHONE_NUMBER = "phoneNumber";
	
	public static final String PHONE_DIAL = "dial";
	
	private static Map<String,PhoneRouterAction> actionMap;
	
	
	public PhoneRouterAction() {};
	
	public PhoneRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		routerAction = PHONE_ROUTER_ACTION;
		actionMap = new HashMap<String, PhoneRouterAction>();
	}
	
	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		if(super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback)){
			PhoneRouterAction action = new PhoneRouterAction();
			action.setActionKey(action.toString());
			actionMap.put(action.getActionKey(), action);
			action.callNativeExec(context,jsonObj,bridgeCallback);
		}
		return true;
	}
	
	@Override
	public void callNativeExec(DIALHybridFragment context, String jsonObj,
			DIALBridgeCallback bridgeCallback) {
		super.callNativeExec(context, jsonObj, bridgeCallback);
		try {
			JSONObject jsonObject = new JSONObject(jsonObj);
			if(jsonObject.has(PHONE_NUMBER)){
				String phoneNumber = jsonObject.getString(PHONE_NUMBER);
				Intent phoneIntent = new Intent();
				// The number is appended as it is, so "123" becomes tel:123.
				phoneIntent.setData(Uri.parse("tel:"+phoneNumber));
				// Without a dial key nothing is started. dial 1 uses ACTION_CALL, which calls
				// straight away and needs the CALL_PHONE permission; any other integer uses
				// ACTION_DIAL, which only fills in the dialer.
				if(jsonObject.has(PHONE_DIAL)){
					if(jsonObject.getInt(PHONE_DIAL) == 1){
						phoneIntent.setAction(Intent.ACTION_CALL);
					}else{
						phoneIntent.setAction(Intent.ACTION_DIAL);
					}
					context.startActivity(phoneIntent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSON error, so the entry is removed on every path.
		releaseRouterAction(mActionKey);
	}
	
	@Override
	public void releaseRouterAction(String actionKey) {
		actionMap.remove(actionKey);
	}
}
