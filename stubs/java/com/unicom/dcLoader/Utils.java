// Stand-in for China Unicom billing: logs the request, answers unpaid.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String error);
    }

    private static final Utils INSTANCE = new Utils();

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        Log.d("Unipay", "pay paycode=" + paycode);
        // Replies instantly; Unicom's SDK shows payment UI first.
        listener.PayResult(paycode, 2, 0, "not paid");
    }
}
