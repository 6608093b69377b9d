// Stand-in for China Telecom Egame billing: logs the request, answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;
import java.util.Map;

public class EgamePay {

    public static void init(Activity activity) {
        Log.d("EgamePay", "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.d("EgamePay", "pay toolsAlias=" + params.get("toolsAlias"));
        listener.payFailed(params, -1);
    }
}
