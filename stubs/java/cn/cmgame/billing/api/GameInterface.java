// Stand-in for China Mobile game billing: logs the request, answers unpaid.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {

    public interface IPayCallback {
        void onResult(int resultCode, String paycode, Object arg);
    }

    public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String paycode,
                                 String cpParam, IPayCallback callback) {
        Log.d("GameInterface", "doBilling paycode=" + paycode + " repeated=" + isRepeated);
        // Replies instantly; the real SDK shows payment UI first.
        callback.onResult(2, paycode, null);
    }
}
