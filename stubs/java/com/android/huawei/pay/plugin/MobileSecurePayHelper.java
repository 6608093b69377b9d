// Stand-in for Huawei pay: billing service, answers unpaid.
package com.android.huawei.pay.plugin;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class MobileSecurePayHelper implements IHuaweiPay {

    @Override
    public void startPay(Activity activity, Map<String, Object> payInfo, IPayHandler handler) {
        Map<String, String> resp = new HashMap<String, String>();
        resp.put("returnCode", "-1");
        resp.put("errMsg", "not paid");
        resp.put("requestId", String.valueOf(payInfo.get("requestId")));
        // Replies instantly; Huawei's plug-in first shows its payment screen.
        handler.onFinish(resp);
    }
}
