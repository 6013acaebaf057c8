package com.evsavo.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The operator of the SIM card.
 */
public class SIMCardInfoUtil {

    private final TelephonyManager telephonyManager;

    public SIMCardInfoUtil(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 中国移动, 中国联通 or 中国电信 from the SIM's MCC+MNC; for another operator the name the SIM
     * gives; "" without a SIM.
     */
    public String getProvidersName() {
        if (telephonyManager == null) {
            return "";
        }
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
                    || operator.equals("46007") || operator.equals("46008")) {
                return "中国移动";
            }
            if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
                return "中国联通";
            }
            if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
                return "中国电信";
            }
        }
        String name = telephonyManager.getSimOperatorName();
        return name == null ? "" : name;
    }
}
