/*
 * Answers a bridge request with device details: system and SDK values, status bar height, and
 * screen width and height, all taken from DeviceInfoUtil using the host activity. The chain step
 * spawns a per-request instance and registers it in a static map. That instance builds the JSON
 * reply synchronously, sends it through the bridge callback and then removes its own entry.
 */
package phone.dial.router.action;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;
import phone.dial.util.DeviceInfoUtil;

/**
 * Device Info
 */
public class DeviceInfoRouterAction extends BaseRouterAction {
    public static final String DEVICE_INFO_ROUTER_ACTION = "deviceInfoAction";
    public static final String DEVICE_INFO_SYSTEM_CALLBACK = "system";
    public static final String DEVICE_INFO_SDK_VERSION_CALLBACK = "sdkVersion";
    public static final String DEVICE_INFO_STATUS_BAR_HEIGHT_CALLBACK = "statusBarHeight";
    public static final String DEVICE_INFO_SCREEN_WIDTH_CALLBACK = "screenWidth";
    public static final String DEVICE_INFO_SCREEN_HEIGHT_CALLBACK = "screenHeight";
    /**
     * Static and shared by all instances. The chained constructor replaces it, and it must exist
     * before a request reaches put.
     */
    private static Map<String,DeviceInfoRouterAction> actionMap;

    public DeviceInfoRouterAction(){
    }

    public DeviceInfoRouterAction(BaseRouterAction baseRouter) {
        super(baseRouter);
        routerAction = DEVICE_INFO_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }


    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment context,String params, DIALBridgeCallback bridgeCallback) {
        // Always reports the request as handled to the caller; the work is done only when the base
        // step returns true.
        boolean isTerminal = super.chainResponsibilityTransmit(context,params, bridgeCallback);
        if(isTerminal) {
            DeviceInfoRouterAction deviceInfoRouterAction = new DeviceInfoRouterAction();
            deviceInfoRouterAction.setActionKey(deviceInfoRouterAction.toString());
            actionMap.put(deviceInfoRouterAction.getActionKey(),deviceInfoRouterAction);
            deviceInfoRouterAction.callNativeExec(context,params,bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment context, String params,
                                  DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, params, bridgeCallback);
        JSONObject res = new JSONObject();
        try {
            res.put(DEVICE_INFO_SYSTEM_CALLBACK, DeviceInfoUtil.getSystem());
            res.put(DEVICE_INFO_SDK_VERSION_CALLBACK, DeviceInfoUtil.getSdkVersion());
            res.put(DEVICE_INFO_STATUS_BAR_HEIGHT_CALLBACK,DeviceInfoUtil.getStatusBar(context.getActivity()));
            // The returned Point carries width in x and height in y, and the reply splits them
            // into two keys.
            Point point = DeviceInfoUtil.getScreenSize(context.getActivity());
            res.put(DEVICE_INFO_SCREEN_WIDTH_CALLBACK,point.x);
            res.put(DEVICE_INFO_SCREEN_HEIGHT_CALLBACK,point.y);
            bridgeCallback.callback(res.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both on success and after a JSONException, so the map entry is dropped even when
        // no reply was sent.
        releaseRouterAction(mActionKey);
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);

    }
}
