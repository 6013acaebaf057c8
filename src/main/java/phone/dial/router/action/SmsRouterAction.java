/*
 * Opens the device's messaging app with the recipients and optional text taken from the request,
 * without waiting for a result. Each accepted request gets its own instance stored in actionMap,
 * and callNativeExec removes it again before returning. No callback is ever sent through
 * bridgeCallback.
 */
package phone.dial.router.action;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 短信
 * JS调用将JSON<br>
 * new WebviewJavascriptbridge.connect(smsJSON, callback);<br>
 * smsJSON格式{"router":"smsAction","phoneNumber":[...],"body":"hello world"}
 */
public class SmsRouterAction extends BaseRouterAction {
    public static final String SMS_ROUTER_ACTION = "smsAction";
    public static final String SMS_PHONE_NUMBER = "phoneNumber";
    public static final String SMS_BODY = "body";

    private static Map<String, SmsRouterAction> actionMap;

    public SmsRouterAction() {
    }

    public SmsRouterAction(BaseRouterAction smsRouterAction) {
        super(smsRouterAction);
        routerAction = SMS_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }

    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment hybridFragment, String jsonStr, DIALBridgeCallback bridgeCallback) {
        if (super.chainResponsibilityTransmit(hybridFragment, jsonStr, bridgeCallback)) {
            SmsRouterAction smsRouterAction = new SmsRouterAction();
            smsRouterAction.setActionKey(smsRouterAction.toString());
            actionMap.put(smsRouterAction.getActionKey(), smsRouterAction);
            smsRouterAction.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment hybridFragment, String jsonStr, DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has(SMS_PHONE_NUMBER)) {
                JSONArray jsonArray = jsonObject.optJSONArray(SMS_PHONE_NUMBER);
                //群发发送短息需用分隔符,隔开
                StringBuffer phoneNumber = new StringBuffer();
                phoneNumber.append("smsto:");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The last number gets no trailing comma, so the separator only ever sits
                    // between two numbers.
                    if (i == jsonArray.length() - 1) {
                        phoneNumber.append(jsonArray.optString(i));
                    } else {
                        phoneNumber.append(jsonArray.optString(i));
                        phoneNumber.append(",");
                    }
                }

                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(phoneNumber.toString()));
                // sms_body is the extra that messaging apps read as the prefilled message text.
                if (jsonObject.has(SMS_BODY)) {
                    intent.putExtra("sms_body", jsonObject.getString(SMS_BODY));
                }
                // Nothing is started when the request has no phoneNumber key.
                hybridFragment.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both success and a JSON error, so the instance never stays in actionMap past
        // this call.
        releaseRouterAction(mActionKey);
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);
    }
}
