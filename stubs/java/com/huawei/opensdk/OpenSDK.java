// Stand-in for Huawei's sign-in SDK: logs the request; nobody signs in.
package com.huawei.opensdk;

import android.app.Activity;
import android.util.Log;

public class OpenSDK {

    public static void asyncLogin(Activity activity, String appId, String cpId, String buoySecret) {
        Log.d("OpenSDK", "login asked for appId=" + appId + " cpId=" + cpId);
    }
}
