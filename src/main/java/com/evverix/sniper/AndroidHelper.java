/*
 * Turns the SIM operator code into a carrier number (1 to 3, or 0 for others and for no SIM),
 * reading the telephony service through the activity saved by init.
 */
package com.evverix.sniper;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidHelper {

    /**
     * Set only by init; getSimType dereferences it, so calling getSimType before init throws a
     * NullPointerException.
     */
    private static AppActivity sContext = null;

    public static void init(AppActivity parentContext){
        sContext = parentContext;
    }

    // 1 中国移动, 2 中国联通, 3 中国电信, 0 其他或无卡
    public static int getSimType(){
        TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the operator's MCC plus MNC as one string, and an empty string when
        // there is no SIM, which falls to the default case and returns 0 (PurchaseTest's start("")
        // relies on this).
        String operator = tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        // Compares whole strings, so "46001" returns 2, while a longer code such as "460010"
        // matches nothing and returns 0.
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
