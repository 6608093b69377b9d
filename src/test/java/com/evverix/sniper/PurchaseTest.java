/*
 * Checks that an order goes to the billing class matching the SIM operator. start sets the shadow
 * TelephonyManager's operator and builds AppActivity, and each test reads the last message logged
 * under each class's tag, the game's "game" tag, or the latest toast. The billing classes on the
 * test classpath log the request and answer unpaid, so the game is expected to log billingCallBack
 * 0. start and last are also used by PayAnswersTest.
 */
package com.evverix.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The operator is set before setup because chinaTelecomBuysThroughEgame expects EgamePay.init
     * to have been logged during setup.
     */
    static AppActivity start(String simOperator) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Returns null when nothing was logged under the tag; the tests use that null to assert a
     * class was never called.
     */
    static String last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void chinaTelecomBuysThroughEgame() {
        start("46003");
        assertEquals("init", last("EgamePay"));
        PurchaseHelper.order(2);
        // Product 2 is expected as alias TOOL2; EgamePay.pay here logs it and then calls payFailed
        // with -1.
        assertEquals("pay toolsAlias=TOOL2", last("EgamePay"));
        assertEquals("billingCallBack 0", last("game"));
    }

    @Test
    public void chinaUnicomBuysThroughUnipay() {
        start("46001");
        PurchaseHelper.order(2);
        // Product 2 is expected as paycode 002; Utils.pay here answers flag 2 with "not paid".
        assertEquals("pay paycode=002", last("Unipay"));
        assertEquals("billingCallBack 0", last("game"));
    }

    @Test
    public void chinaMobileBuysThroughHuaweiPay() {
        start("46000");
        PurchaseHelper.order(1);
        // Product 1's price is "600" in StartTest and is expected here as 6.00 in the order log.
        assertTrue(ShadowLog.getLogsForTag(PurchaseHelper.class.getName()).get(0).msg.startsWith("price = 6.00 productName = 金币礼包 requestId = "));
        assertEquals("签名： null", ShadowLog.getLogsForTag("startPay").get(1).msg);
        // MobileSecurePayHelper answers returnCode -1, which is expected to give the same toast as
        // PayAnswersTest's "0, failed" row, and no "game" log.
        assertEquals("支付未成功！", ShadowToast.getTextOfLatestToast());
        assertNull(last("game"));
    }

    @Test
    public void noSimAsksNoBillingButGameBillingStillRuns() {
        start("");
        PurchaseHelper.order(1);
        assertNull(last("EgamePay"));
        assertNull(last("Unipay"));
        assertEquals(0, ShadowToast.shownToastCount());
        PurchaseHelper.orderByGD();
        // The class answers result 2, which the game is expected to log as billingCallBack 0.
        assertEquals("doBilling paycode=30000001 repeated=true", last("GameInterface"));
        assertEquals("billingCallBack 0", last("game"));
    }

    @Test
    public void startLoginAsksHuaweiSignIn() {
        start("46000").startLogin();
        assertEquals("login asked for appId=YOUR_APP_ID cpId=YOUR_PAY_ID", last("OpenSDK"));
    }
}
