/*
 * Builds one shared chain of seventeen router actions when the class loads, and routerChainExec
 * offers each page request to its head, each node checking the request's "router" and handing it
 * on when that is not its own. The nodes are shared by every page, so the fields that
 * callNativeExec keeps hold the last request's arguments. putStorage writes into the store that
 * LocalStorageRouterAction hands out.
 */
package phone.dial.router.base;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.action.DateTimeRouterAction;
import phone.dial.router.action.DeviceInfoRouterAction;
import phone.dial.router.action.DownLoadRouterAction;
import phone.dial.router.action.GpsRouterAction;
import phone.dial.router.action.HttpRequestRouterAction;
import phone.dial.router.action.ImagePickerRouterAction;
import phone.dial.router.action.LocalStorageRouterAction;
import phone.dial.router.action.NavBarRouterAction;
import phone.dial.router.action.NetworkStatusRouterAction;
import phone.dial.router.action.PhoneRouterAction;
import phone.dial.router.action.ProgressRouterAction;
import phone.dial.router.action.PullRefreshRouterAction;
import phone.dial.router.action.SensorRouterAction;
import phone.dial.router.action.SheetRouterAction;
import phone.dial.router.action.SmsRouterAction;
import phone.dial.router.action.ToastRouterAction;
import phone.dial.router.action.UpLoadRouterAction;

/**
 * The default router chain: every action of phone.dial.router.action, built once. Pages reach it
 * through WebviewJavascriptbridge.connect(json, callback).
 */
public class RouterActionManager {

    /**
     * Nesting order is search order: DateTimeRouterAction is asked first and UpLoadRouterAction
     * last, and its null next ends the chain. A request that no node names passes all seventeen
     * and goes no further.
     */
    private static BaseRouterAction mRouterChain =
            new DateTimeRouterAction(
            new DeviceInfoRouterAction(
            new DownLoadRouterAction(
            new GpsRouterAction(
            new HttpRequestRouterAction(
            new ImagePickerRouterAction(
            new LocalStorageRouterAction(
            new NavBarRouterAction(
            new NetworkStatusRouterAction(
            new PhoneRouterAction(
            new ProgressRouterAction(
            new PullRefreshRouterAction(
            new SensorRouterAction(
            new SheetRouterAction(
            new SmsRouterAction(
            new ToastRouterAction(
            new UpLoadRouterAction(null)))))))))))))))));

    /** hands a page's request to the chain */
    public static void routerChainExec(DIALHybridFragment context, String jsonObj, DIALBridgeCallback bridgeCallback) {
        // The chain's boolean is not used here. Malformed JSON stops at the first node, which logs
        // it and returns false.
        mRouterChain.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
    }

    /** puts a value where the page reads it through localStorageAction */
    public static void putStorage(String key, String value) {
        LocalStorageRouterAction.getLocalStorage().put(key, value);
    }
}
