/*
 * Shows a short toast with the message from the request and sends nothing back to the page. Each
 * accepted request gets a fresh instance in actionMap, and callNativeExec removes it before
 * returning.
 */
package phone.dial.router.action;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * Toast消息
 * JS调用将JSON<br>
 * new WebviewJavascriptbridge.connect(toastJSON, callback);<br>
 * toastJSON格式{"router":"toastAction","message":"hello world"}
 */
public class ToastRouterAction extends BaseRouterAction {
    public static final String TOAST_ROUTER_ACTION = "toastAction";
    public static final String TOAST_MESSAGE = "message";

    /**
     * Shared by all instances; it holds a toast action only for the duration of its callNativeExec
     * call.
     */
    private static Map<String, ToastRouterAction> actionMap;

    public ToastRouterAction() {
    }

    public ToastRouterAction(BaseRouterAction toastRouterAction) {
        super(toastRouterAction);
        routerAction = TOAST_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }

    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment hybridFragment, String jsonStr, final DIALBridgeCallback bridgeCallback) {
        if (super.chainResponsibilityTransmit(hybridFragment, jsonStr, bridgeCallback)) {
            ToastRouterAction toastRouterAction = new ToastRouterAction();
            toastRouterAction.setActionKey(toastRouterAction.toString());
            actionMap.put(toastRouterAction.getActionKey(), toastRouterAction);
            toastRouterAction.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment hybridFragment, String jsonStr, final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A request without a message key shows nothing, but the instance is still released
            // below.
            if (jsonObject.has(TOAST_MESSAGE)) {
                Toast.makeText(hybridFragment.getActivity(), jsonObject.getString(TOAST_MESSAGE), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Released at once because a toast needs no later callback; the release also follows a
        // parse error.
        releaseRouterAction(mActionKey);
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);
    }
}
