/*
 * Streams accelerometer readings to the web page through the bridge callback, and stops them on
 * request. When the superclass accepts a request, chainResponsibilityTransmit creates a fresh
 * instance, records it in actionMap under its toString key, registers it with the fragment for
 * release, and runs callNativeExec on it. The sensor manager, sensor and listener are static, so
 * all instances share one registration. Each new start request unregisters the previous listener
 * before registering its own, and a close request or releaseRouterAction unregisters whichever
 * listener is current.
 */
package phone.dial.router.action;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.router.base.BaseRouterAction;

/**
 * 获取传感器信息
 * JS调用将JSON<br>
 * new WebviewJavascriptbridge.connect(sensorJSON, callback);<br>
 * sensorJSON格式{"router":"sensorAction"}<br>
 * 如果想要停止测量则再次调用newWebviewJavascriptbridge.connect()<br>
 * sensorJSON格式{"router":"sensorAction","close":1}<br>
 * <p/>
 * callback格式{"x":0,"y":0,"z":0}
 */
public class SensorRouterAction extends BaseRouterAction {
    public static final String SENSOR_ROUTER_ACTION = "sensorAction";
    public static final String SENSOR_CLOSE = "close";
    public static final String SENSOR_X_CALLBACK = "x";
    public static final String SENSOR_Y_CALLBACK = "y";
    public static final String SENSOR_Z_CALLBACK = "z";

    /**
     * Holds live instances by action key. This static map is replaced with an empty one whenever
     * the chaining constructor runs.
     */
    private static Map<String, SensorRouterAction> actionMap;
    /**
     * Static so that a close request arriving on a new instance can reach the listener registered
     * by an earlier one.
     */
    private static SensorManager mSensorManager;
    private static Sensor mSensor;
    private static SensorEventListener mSensorEventListener;

    public SensorRouterAction() {
    }

    /**
     * Links this handler into the chain after the given action and sets the router name it answers
     * to.
     */
    public SensorRouterAction(BaseRouterAction sensorRouterAction) {
        super(sensorRouterAction);
        routerAction = SENSOR_ROUTER_ACTION;
        actionMap = new HashMap<>();
    }

    @Override
    public boolean chainResponsibilityTransmit(DIALHybridFragment hybridFragment, String jsonStr, final DIALBridgeCallback bridgeCallback) {
        // A separate instance is created to serve the request only when the superclass accepts it;
        // the method returns true in either case.
        if (super.chainResponsibilityTransmit(hybridFragment, jsonStr, bridgeCallback)) {
            SensorRouterAction sensorRouterAction = new SensorRouterAction();
            // The instance's own toString value becomes its key, which releaseRouterAction later
            // uses to drop it from actionMap.
            sensorRouterAction.setActionKey(sensorRouterAction.toString());
            actionMap.put(sensorRouterAction.getActionKey(), sensorRouterAction);
            hybridFragment.addReleaseAction(sensorRouterAction);
            sensorRouterAction.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        }
        return true;
    }

    @Override
    public void callNativeExec(DIALHybridFragment hybridFragment, String jsonStr, final DIALBridgeCallback bridgeCallback) {
        super.callNativeExec(hybridFragment, jsonStr, bridgeCallback);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // {"close":1} stops updates without sending any callback; any other close value, or no
            // close key, starts measuring.
            if (jsonObject.has(SENSOR_CLOSE) && jsonObject.getInt(SENSOR_CLOSE) == 1) {
                if (mSensorManager != null && mSensor != null && mSensorEventListener != null) {
                    mSensorManager.unregisterListener(mSensorEventListener, mSensor);
                }
                return;
            }
            final JSONObject responseJson = new JSONObject();
            // Unregistering first keeps a repeated start request from leaving two listeners
            // attached to the accelerometer.
            if (mSensorManager != null && mSensor != null && mSensorEventListener != null) {
                mSensorManager.unregisterListener(mSensorEventListener, mSensor);
            }
            //获得传感器服务
            mSensorManager = (SensorManager) hybridFragment.getActivity().getSystemService(Context.SENSOR_SERVICE);
            //传感器类型，加速度传感器
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // responseJson is shared by every event of this listener, so each reading overwrites
            // the previous x, y and z before being sent, e.g. {"x":0.1,"y":9.8,"z":0.2}.
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    try {
                        // Accelerometer events carry three values, indexed 0 to 2 for the x, y and
                        // z axes.
                        responseJson.put(SENSOR_X_CALLBACK, sensorEvent.values[0]);
                        responseJson.put(SENSOR_Y_CALLBACK, sensorEvent.values[1]);
                        responseJson.put(SENSOR_Z_CALLBACK, sensorEvent.values[2]);
                        bridgeCallback.callback(responseJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };
            //注册传感器
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseRouterAction(String actionKey) {
        // Called with this instance's key; it unregisters the shared listener even if a newer
        // request registered it.
        if (mSensorManager != null && mSensor != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener, mSensor);
        }
        actionMap.remove(actionKey);
    }
}
