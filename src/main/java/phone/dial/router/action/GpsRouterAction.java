/*
 * Streams GPS positions back to the page. The chain step spawns a per-request instance and
 * registers it in the static map and with the fragment's release list. callNativeExec then either
 * stops tracking when close is 1, or replaces any active listener with a new one that reports
 * longitude, latitude and altitude on every fix. The location manager and listener are static, so
 * at most one listener is held at a time across all instances, and any instance's release removes
 * it.
 */
package phone.dial.router.action;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * to get current GPS info
 */
public class GpsRouterAction extends BaseRouterAction {
    public static final String GPS_ROUTER_ACTION = "gpsAction";
    public static final String GPS_LONGITUDE_CALLBACK = "longitude";
    public static final String GPS_LATITUDE_CALLBACK = "latitude";
    public static final String GPS_ALTITUDE_CALLBACK = "altitude";
    public static final String GPS_CLOSE = "close";
    /**
     * Shared by every instance. Both are set together in callNativeExec and checked together
     * before removeUpdates.
     */
    private static LocationManager mLocationManager;
    private static LocationListener mLocationListener;
    private static Map<String,GpsRouterAction> actionMap;

    public GpsRouterAction(){
    }

    public GpsRouterAction(BaseRouterAction baseRouter) {
        super(baseRouter);
        routerAction = GPS_ROUTER_ACTION;
        actionMap = new HashMap<>();

    }


    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment context,String params, DIALBridgeCallback bridgeCallback) {
        boolean isTerminal = super.chainResponsibilityTransmit(context,params, bridgeCallback);
        if(isTerminal) {
            GpsRouterAction gpsRouterAction = new GpsRouterAction();
            gpsRouterAction.setActionKey(gpsRouterAction.toString());
            actionMap.put(gpsRouterAction.getActionKey(), gpsRouterAction);
            //注册路由,用于页面释放时移除定位监听
            context.addReleaseAction(gpsRouterAction);
            gpsRouterAction.callNativeExec(context, params, bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment context, String params,
                                  final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(context, params, bridgeCallback);
        try {
            JSONObject json = new JSONObject(params);
            // close must be an int; a value that cannot be read as one throws and is only logged.
            // Any other value, for example 0, falls through and starts tracking. Stopping sends no
            // reply.
            if(json.has(GPS_CLOSE) && json.getInt(GPS_CLOSE) == 1 ){
                //开关
                if(mLocationManager != null && mLocationListener != null) {
                    mLocationManager.removeUpdates(mLocationListener);
                }
                return;
            }
            // One reply object is shared by all fixes for this request; each fix overwrites the
            // same three keys and sends the whole object again.
            final JSONObject res = new JSONObject();

            // Drops the previous request's listener before the static fields are overwritten;
            // otherwise it would keep receiving updates with no reference left to remove it.
            if(mLocationManager != null && mLocationListener != null) {
                mLocationManager.removeUpdates(mLocationListener);
            }
            //获取地理位置管理器
            mLocationManager = (LocationManager) context.getActivity().getSystemService(Context.LOCATION_SERVICE);
            mLocationListener = new LocationListener(){
                @Override
                public void onLocationChanged(Location location) {
                    try {
                        // The callback fires once per location update, so one request can get many
                        // replies, not just one.
                        res.put(GPS_LONGITUDE_CALLBACK,location.getLongitude());
                        res.put(GPS_LATITUDE_CALLBACK,location.getLatitude());
                        res.put(GPS_ALTITUDE_CALLBACK,location.getAltitude());
                        bridgeCallback.callback(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
            /*
             *请求数据更新，参数一表示GPS定位提供者，参数二表示更新间隔（毫秒），参数三表示最小改变距离，参数四表示监听器
             */
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mLocationListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void releaseRouterAction(String actionKey) {
        // Removes whatever listener is currently stored, which belongs to the latest request,
        // regardless of which instance's key is being released.
        if(mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        actionMap.remove(actionKey);
    }

}
