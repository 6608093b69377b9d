// Stand-in for Huawei's debug logger.
package com.huawei.gamebox.buoy.sdk.util;

public class DebugConfig {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
