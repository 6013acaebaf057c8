/*
 * Shows a native list dialog built from a JSON request and reports which entry the user tapped.
 * chainResponsibilityTransmit creates a fresh instance for each accepted request, stores it in
 * actionMap under its toString key and runs callNativeExec. That method builds an AlertDialog with
 * an optional cancel button and an optional item list. A tap on an item sends {"clickBtn":index},
 * a tap on cancel sends {"clickBtn":-1}, and either tap removes the instance from actionMap.
 */
package phone.dial.router.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * action Sheet，需要定制样式的菜单启用网页<br>
 * JS调用将JSON<br>
 * new WebviewJavascriptbridge.connect(sheetJSON, callback);<br>
 * <p/>
 * sheetJSON格式{"router":"sheetAction","cancel":"取消","items":["1","2"]}
 */
public class SheetRouterAction extends BaseRouterAction {
    public static final String SHEET_ROUTER_ACTION = "sheetAction";
    public static final String SHEET_CANCEL = "cancel";
    public static final String SHEET_ITEMS = "items";
    public static final String SHEET_CLICK_BTN_CALLBACK = "clickBtn";

    /**
     * Keeps each open sheet's instance by its key until a button is tapped or the request fails to
     * parse.
     */
    private static Map<String, SheetRouterAction> actionMap;

    /**
     * Reported as clickBtn for the cancel button so it cannot collide with an item index, which
     * starts at 0.
     */
    private static final int CANCEL_BTN_CLICK = -1;

    public SheetRouterAction() {
    }

    /**
     * Chains after the given action and resets the shared actionMap to an empty map.
     */
    public SheetRouterAction(BaseRouterAction sheetRouterAction) {
        super(sheetRouterAction);
        routerAction = SHEET_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }

    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment hybridFragment, String jsonStr, final DIALBridgeCallback bridgeCallback) {
        if (super.chainResponsibilityTransmit(hybridFragment, jsonStr, bridgeCallback)) {
            SheetRouterAction sheetRouterAction = new SheetRouterAction();
            sheetRouterAction.setActionKey(sheetRouterAction.toString());
            actionMap.put(sheetRouterAction.getActionKey(), sheetRouterAction);
            sheetRouterAction.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment hybridFragment, String jsonStr, final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        try {
            //创建一个Builder对象
            AlertDialog.Builder builder = new AlertDialog.Builder(hybridFragment.getActivity());
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Without a cancel key the dialog has no negative button, and only item taps produce a
            // callback.
            if (jsonObject.has(SHEET_CANCEL)) {
                builder.setNegativeButton(jsonObject.getString(SHEET_CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject responseJson = new JSONObject();
                        try {
                            responseJson.put(SHEET_CLICK_BTN_CALLBACK, CANCEL_BTN_CLICK);
                            bridgeCallback.callback(responseJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        releaseRouterAction(mActionKey);
                    }
                });
            }
            if (jsonObject.has(SHEET_ITEMS)) {
                JSONArray jsonArray = jsonObject.getJSONArray(SHEET_ITEMS);
                // optString converts each entry to text, so an array such as [1,2] shows the
                // entries "1" and "2".
                final String items[] = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    items[i] = jsonArray.optString(i);
                }
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //得到点击按钮在items集合中的位置
                        JSONObject responseJson = new JSONObject();
                        try {
                            // which is the position in items, e.g. tapping "2" in ["1","2"] sends
                            // {"clickBtn":1}.
                            responseJson.put(SHEET_CLICK_BTN_CALLBACK, which);
                            bridgeCallback.callback(responseJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        releaseRouterAction(mActionKey);
                    }
                });
            }
            //弹出对话框
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed request still drops the instance from actionMap, even though no dialog
            // was shown.
            releaseRouterAction(mActionKey);
        }
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);
    }
}
