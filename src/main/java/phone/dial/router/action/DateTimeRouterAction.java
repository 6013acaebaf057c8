/*
 * Answers a bridge request with the current local date and time. When the chain step reports this
 * action as the terminal handler, a fresh per-request instance is registered in a static map under
 * its own key. That instance fills a JSON object from Calendar and System.currentTimeMillis, sends
 * it through the bridge callback, then removes itself from the map, all synchronously on the
 * calling thread.
 */
package phone.dial.router.action;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * to get current date time
 */
public class DateTimeRouterAction extends BaseRouterAction {
    public static final String DATE_TIME_ROUTER_ACTION = "dateTimeAction";
    public static final String DATE_TIME_YEAR_CALLBACK = "year";
    public static final String DATE_TIME_MONTH_CALLBACK = "month";
    public static final String DATE_TIME_DAY_CALLBACK = "day";
    public static final String DATE_TIME_HOUR_CALLBACK = "hour";
    public static final String DATE_TIME_MIN_CALLBACK = "min";
    public static final String DATE_TIME_SEC_CALLBACK = "sec";
    public static final String DATE_TIME_WEEK_CALLBACK = "week";
    public static final String DATE_TIME_TIME_MILL_CALLBACK = "timeMill";
    /**
     * Holds per-request instances keyed by action key. The chained constructor replaces it with a
     * new empty map, so that constructor must run before any request reaches put.
     */
    private static Map<String,DateTimeRouterAction> actionMap;


    /**
     * Builds a per-request instance; it sets no router name and leaves the shared map untouched.
     */
    public DateTimeRouterAction(){
    }

    public DateTimeRouterAction(BaseRouterAction baseRouter) {
        super(baseRouter);
        routerAction = DATE_TIME_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }


    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment context,String params, DIALBridgeCallback bridgeCallback) {
        // The method returns true whatever the base step decides; this class builds and runs its
        // own instance only when isTerminal is true.
        boolean isTerminal = super.chainResponsibilityTransmit(context,params, bridgeCallback);
        if(isTerminal) {
            DateTimeRouterAction timeRouterAction = new DateTimeRouterAction();
            timeRouterAction.setActionKey(timeRouterAction.toString());
            actionMap.put(timeRouterAction.getActionKey(),timeRouterAction);
            timeRouterAction.callNativeExec(context,params,bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment context, String params,
                                  DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, params, bridgeCallback);
        Calendar cal = Calendar.getInstance();
        JSONObject res = new JSONObject();
        try {
            res.put(DATE_TIME_YEAR_CALLBACK,cal.get(Calendar.YEAR));
            // Calendar.MONTH counts from zero, so March reads 2 and is sent as 3. week is
            // DAY_OF_WEEK, from Sunday 1 to Saturday 7, and hour runs from 0 to 23.
            res.put(DATE_TIME_MONTH_CALLBACK,cal.get(Calendar.MONTH)+1);
            res.put(DATE_TIME_DAY_CALLBACK,cal.get(Calendar.DAY_OF_MONTH));
            res.put(DATE_TIME_HOUR_CALLBACK,cal.get(Calendar.HOUR_OF_DAY));
            res.put(DATE_TIME_MIN_CALLBACK,cal.get(Calendar.MINUTE));
            res.put(DATE_TIME_SEC_CALLBACK,cal.get(Calendar.SECOND));
            res.put(DATE_TIME_WEEK_CALLBACK,cal.get(Calendar.DAY_OF_WEEK));
            res.put(DATE_TIME_TIME_MILL_CALLBACK,System.currentTimeMillis());
            bridgeCallback.callback(res.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the callback and also after a JSONException, so the instance leaves the map
        // either way.
        releaseRouterAction(mActionKey);
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        actionMap.remove(actionKey);

    }
}
