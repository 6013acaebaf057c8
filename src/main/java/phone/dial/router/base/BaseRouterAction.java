package phone.dial.router.base;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;

/**
 * A node of a router chain (chain of responsibility). A page's request is JSON whose "router"
 * names the action, e.g. {"router":"toastAction","message":"hello world"}: the node whose
 * routerAction matches takes it, every other node hands it on to the next one.
 */
public abstract class BaseRouterAction {

    /** the key of a request that names its router */
    private static final String ROUTER = "router";

    /** the next node, null at the end of the chain */
    private BaseRouterAction mNextRouterAction;

    /** the router name this node answers */
    protected String routerAction;

    protected String mActionKey;

    /** the page, the request JSON and its callback of the request being run (see callNativeExec) */
    protected DIALHybridFragment mContext;

    protected String mJsonObj;

    protected DIALBridgeCallback mBridgeCallback;

    public BaseRouterAction() {
    }

    public BaseRouterAction(BaseRouterAction nextRouterAction) {
        mNextRouterAction = nextRouterAction;
    }

    /**
     * True when this node answers the request's router; otherwise the request goes on to the next
     * node and false is returned.
     */
    public boolean chainResponsibilityTransmit(DIALHybridFragment context, String jsonObj,
                                               DIALBridgeCallback bridgeCallback) {
        String router;
        try {
            router = new JSONObject(jsonObj).optString(ROUTER);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (routerAction != null && routerAction.equals(router)) {
            return true;
        }
        if (mNextRouterAction != null) {
            mNextRouterAction.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
        }
        return false;
    }

    /**
     * Runs the request; subclasses call this first, it keeps the arguments for their later
     * callbacks.
     */
    public void callNativeExec(DIALHybridFragment context, String jsonObj,
                               DIALBridgeCallback bridgeCallback) {
        mContext = context;
        mJsonObj = jsonObj;
        mBridgeCallback = bridgeCallback;
    }

    /** drops the running action of this key (and whatever it still holds) */
    public abstract void releaseRouterAction(String actionKey);

    public void setActionKey(String actionKey) {
        mActionKey = actionKey;
    }

    public String getActionKey() {
        return mActionKey;
    }

    /** True when path names a file inside the shared storage, where a page may read and write. */
    protected static boolean isInExternalStorage(String path) {
        try {
            String root = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }
}
