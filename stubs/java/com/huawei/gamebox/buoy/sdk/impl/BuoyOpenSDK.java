// Stand-in for Huawei's floating window SDK: logs what it shows or hides.
package com.huawei.gamebox.buoy.sdk.impl;

import android.app.Activity;
import android.util.Log;

public class BuoyOpenSDK {

    private static final BuoyOpenSDK INSTANCE = new BuoyOpenSDK();

    public static BuoyOpenSDK getIntance() {
        return INSTANCE;
    }

    /**
     * Draws nothing; Huawei's SDK shows a floating button here.
     */
    public void showSmallWindow(Activity activity) {
        Log.d("BuoyOpenSDK", "show small window");
    }

    public void hideSmallWindow(Activity activity) {
        Log.d("BuoyOpenSDK", "hide small window");
    }

    public void hideBigWindow(Activity activity) {
        Log.d("BuoyOpenSDK", "hide big window");
    }
}
