/*
 * Checks how the game handles billing answers by putting Robolectric shadows over Huawei's
 * startPay and China Mobile's doBilling, which answer with chosen results. It then drives
 * PurchaseHelper through PurchaseTest.start and reads toasts and the "game" log. The static answer
 * map is shared: each case fills it before ordering, and the shadow hands its contents to the pay
 * handler.
 */
package com.evverix.sniper;

import static com.evverix.sniper.PurchaseTest.last;
import static com.evverix.sniper.PurchaseTest.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;
import com.android.huawei.pay.plugin.IPayHandler;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

// Billing answers that the stand-ins never give: set here, among the tests alone.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PayAnswersTest.AnsweringHuaweiPay.class, PayAnswersTest.PayingGameInterface.class})
public class PayAnswersTest {

    // Filled by the test before each order; keys are overwritten case by case, never removed.
    static Map<String, String> answer = new HashMap<>();

    @Implements(MobileSecurePayHelper.class)
    public static class AnsweringHuaweiPay {
        @Implementation
        protected void startPay(Activity activity, Map<String, Object> payInfo, IPayHandler handler) {
            // Hands over a fresh copy, so anything the handler does to its map leaves answer
            // untouched for the next case.
            handler.onFinish(new HashMap<>(answer));
        }
    }

    @Implements(GameInterface.class)
    public static class PayingGameInterface {
        @Implementation
        protected static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String paycode,
                                        String cpParam, GameInterface.IPayCallback callback) {
            // Result code 1, where the GameInterface class on the test classpath answers 2;
            // paidAnswerTellsTheGame expects this to reach the game as billingCallBack 1.
            callback.onResult(1, paycode, null);
        }
    }

    @Test
    public void huaweiAnswersTellTheGameAndThePlayer() {
        // "46000" makes AndroidHelper.getSimType return 1, where PurchaseTest expects Huawei pay
        // to be used.
        start("46000");
        // Each row is returnCode, errMsg and the toast expected for it; the same sign text is sent
        // with every row.
        String[][] cases = {
                {"0", "success", "支付成功，但验签失败！"},
                {"0", "failed", "支付未成功！"},
                {"30002", "", "支付结果查询超时！"},
                {"30008", "", "用户需要重新登录！"},
        };
        for (String[] c : cases) {
            // Clearing first means a "game" entry left over from the previous case cannot pass the
            // check if this order logs nothing.
            ShadowLog.clear();
            answer.put("returnCode", c[0]);
            answer.put("errMsg", c[1]);
            answer.put("sign", "bm90IGEgc2lnbmF0dXJl");
            PurchaseHelper.order(1);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals("billingCallBack 0", last("game"));
        }
        // Logs are cleared at the top of each case, so this login request must have been logged
        // while the last case's order ran.
        assertEquals("login asked for appId=YOUR_APP_ID cpId=YOUR_PAY_ID", last("OpenSDK"));
    }

    @Test
    public void paidAnswerTellsTheGame() {
        // An empty operator gives SIM type 0; only orderByGD's answer is expected to reach the
        // game here.
        start("");
        PurchaseHelper.order(2);
        PurchaseHelper.orderByGD();
        assertEquals("billingCallBack 1", last("game"));
    }
}
