/*
 * Shows or closes a progress dialog for the web page. mProgressDialog is static, so all instances
 * share one dialog and at most one created here is showing at a time. Each accepted request gets a
 * fresh instance in the static actionMap that updates the dialog and then removes itself; no reply
 * is sent.
 */
package phone.dial.router.action;

import android.app.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 显示，隐藏 进度条对话框
 * 
 */
public class ProgressRouterAction extends BaseRouterAction {

	public static final String PROGRESS_ROUTER_ACTION = "progressAction";

	public static final String PROGRESS_TITLE = "title";

	public static final String PROGRESS_MESSAGE = "message";

	public static final String PROGRESS_CLOSE = "close";

	private static Map<String, ProgressRouterAction> actionMap;

	private static ProgressDialog mProgressDialog;

	public ProgressRouterAction() {
	};

	public ProgressRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		routerAction = PROGRESS_ROUTER_ACTION;
		actionMap = new HashMap<String, ProgressRouterAction>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		if (super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback)) {
			ProgressRouterAction action = new ProgressRouterAction();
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
			// close 1 only dismisses; the reference is kept until the next show request replaces
			// it.
			if (jsonObject.has(PROGRESS_CLOSE) && (jsonObject.getInt(PROGRESS_CLOSE) == 1)) { // 正常关闭代码
				if (mProgressDialog != null) { // 判断进度条对话框是否不为空
					mProgressDialog.dismiss(); // 不为空隐藏
				}
			} else {
				if (mProgressDialog != null) {
					// A dialog still showing is dismissed before a new one replaces it, so
					// repeated show requests do not stack dialogs.
					mProgressDialog.dismiss();
				}
				// Built on mContext's activity rather than the context parameter; title and
				// message are each optional.
				mProgressDialog = new ProgressDialog(mContext.getActivity()); // 创建进度条对话框
				if (jsonObject.has(PROGRESS_TITLE)) {
					mProgressDialog.setTitle(jsonObject.getString(PROGRESS_TITLE));
				}
				if (jsonObject.has(PROGRESS_MESSAGE)) {
					mProgressDialog.setMessage(jsonObject.getString(PROGRESS_MESSAGE));
				}
				mProgressDialog.show(); // 显示
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Called on every path, so the instance does not remain in actionMap.
		releaseRouterAction(mActionKey);
	}

	@Override
	public void releaseRouterAction(String actionKey) {
		actionMap.remove(actionKey);
	}

}
