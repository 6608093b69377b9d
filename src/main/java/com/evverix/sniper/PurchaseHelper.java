/*
 * Routes an in-game purchase to one of several billing SDKs and reports the outcome to native game
 * code. init stores the activity, creates the single helper instance used for native calls, and
 * sets up EgamePay when the SIM type is 3. order records the goods ID, and orderBySim picks a
 * channel: type 3 uses EgamePay, type 2 the Utils pay, and type 1 the Huawei pay plugin. Each
 * channel reads its data through native getPayDataStr and starts the SDK call on the UI thread.
 * Every callback ends in paySuccess or payFailed, which pass 1 or 0 to native billingCallBack on
 * the GL thread.
 */
package com.evverix.sniper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.plugin.IPayHandler;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.unicom.dcLoader.Utils;
import com.evverix.sniper.GlobalParam.PayParams;

import java.util.HashMap;
import java.util.Map;

public class PurchaseHelper {

    /**
     * This is the only instance and is created in init, and every order path dereferences it, so
     * init must run before any purchase.
     */
    public static PurchaseHelper helper;

    private static String TAG = PurchaseHelper.class.getName();

    /**
     * Set by init, and all SDK calls and thread switches go through this activity.
     */
    private static AppActivity sContext = null;
    /**
     * Holds the goods ID of the latest order and is read by the channel methods, so a new order
     * overwrites it.
     */
    private static int currGid = 0;

    public static void init(AppActivity parentContext){
        sContext = parentContext;
        helper = new PurchaseHelper();

        if(AndroidHelper.getSimType() == 3){
            EgamePay.init(sContext);
        }
        else {
            if(AndroidHelper.getSimType() == 2) {
            }
        }
    }

    public static void order(int gid){
        currGid = gid;
        orderBySim();
    }

    /**
     * SIM types other than 1, 2 and 3 start no purchase and produce no callback to native code.
     */
    public static void orderBySim(){
        if(AndroidHelper.getSimType() == 3){
            orderByCT();
        }
        else {
            if(AndroidHelper.getSimType() == 2) {
                orderByCU();
            }
            else{
                if(AndroidHelper.getSimType() == 1) {
                    orderByHuawei();
                }
            }
        }
    }

    private static void orderByHuawei(){

        String price = helper.getPayDataStr(currGid, "Price");
        // The Price field is in hundredths: "600" becomes 6.0, and realPrice becomes "6.00". A
        // non-numeric value throws here, before anything reaches the SDK.
        float priceNum = Float.parseFloat(price);
        priceNum /= 100.0f;
        String realPrice = String.format("%.2f", priceNum);

        String productName = helper.getPayDataStr(currGid, "ProductName");

        sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The current time in milliseconds serves as the request ID and is built when the
                // Runnable runs on the UI thread.
                String requestId = System.currentTimeMillis()+"";

                Log.d(TAG,"price = "+realPrice+" productName = "+productName+" requestId = "+requestId);
                // The product name is passed as both the name and the description.
                PurchaseHelper.pay(sContext, realPrice, productName,productName, requestId, new IPayHandler() {
                    @Override
                    public void onFinish(Map<String, String> payResp) {
                        DebugConfig.d(TAG, "支付结束：payResp= " + payResp);

                        String result = "支付未成功！";

                        DebugConfig.d(TAG, "支付结束，返回码： returnCode=" + payResp.get("returnCode"));
                        // Success needs returnCode "0", errMsg "success" and a response signature
                        // that checks out against PAY_RSA_PUBLIC.
                        if ("0".equals(payResp.get("returnCode"))) {
                            if("success".equals(payResp.get("errMsg"))) {
                                // When the response flags isCheckReturnCode as "yes", returnCode
                                // stays in the verified data; otherwise it is removed along with
                                // the flag.
                                if(payResp.containsKey("isCheckReturnCode") &&
                                        "yes".equals(payResp.get("isCheckReturnCode"))) {
                                    payResp.remove("isCheckReturnCode");
                                } else {
                                    payResp.remove("isCheckReturnCode");
                                    payResp.remove("returnCode");
                                }
                                // The signature is taken out so that getSignData builds the string
                                // to verify from the remaining fields only.
                                String sign = payResp.remove(PayParams.SIGN);
                                String noSigna = HuaweiPayUtil.getSignData(payResp);
                                boolean s = Rsa.doCheck(noSigna, sign, GlobalParam.PAY_RSA_PUBLIC);
                                if (s) {
                                    result = "支付成功！";
                                    helper.paySuccess();
                                } else {
                                    result = "支付成功，但验签失败！";
                                    helper.payFailed();
                                }
                                DebugConfig.d(TAG, "支付结束：sign= " + sign + "，待验证字段：" + noSigna + "，Rsa.doChec = " + s);
                            } else {
                                DebugConfig.d(TAG, "支付失败 errMsg= " + payResp.get("errMsg"));
                                helper.payFailed();
                            }

                        } else if ("30002".equals(payResp.get("returnCode"))) {
                            result = "支付结果查询超时！";
                            helper.payFailed();
                        } else if ("30008".equals(payResp.get("returnCode"))) {
                            result = "用户需要重新登录！";
                            // Code 30008 starts a new login before reporting failure.
                            sContext.startLogin();
                            helper.payFailed();
                        }

                        DebugConfig.d(TAG, " 支付结果 result = " + result);
                        // The toast shows "支付未成功！" on every path that did not set a different
                        // message.
                        Toast.makeText(sContext, result, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }


    /**
     * Signs only the six fields in params, with the key that getPayDataStr returns. payInfo then
     * carries those fields plus the signature, user name, catalog, log flag and orientation, which
     * are left out of the signed string.
     */
    public  static void pay(Activity activity, String price, String productName, String productDesc, String requestId, IPayHandler handler) {

        Map<String, String> params = new HashMap<String, String>();
        params.put(PayParams.USER_ID, GlobalParam.PAY_ID);
        params.put(PayParams.APPLICATION_ID, GlobalParam.APP_ID);
        params.put(PayParams.AMOUNT, price);
        params.put(PayParams.PRODUCT_NAME, productName);
        params.put(PayParams.PRODUCT_DESC, productDesc);
        params.put(PayParams.REQUEST_ID, requestId);
        String noSign = HuaweiPayUtil.getSignData(params);
        Log.d("startPay","签名参数noSign："+noSign);
        // Gid 1 is used regardless of currGid, and the constant names the native field that holds
        // the signing key.
        String sign = Rsa.sign(noSign, helper.getPayDataStr(1, GlobalParam.PAY_RSA_Private));
        Log.d("startPay","签名： "+sign);
        Map<String, Object> payInfo = new HashMap<String, Object>();
        payInfo.put(PayParams.AMOUNT, price);
        payInfo.put(PayParams.PRODUCT_NAME, productName);
        payInfo.put(PayParams.REQUEST_ID, requestId);
        payInfo.put(PayParams.PRODUCT_DESC, productDesc);
        payInfo.put(PayParams.USER_NAME, "Example Studio Ltd.");
        payInfo.put(PayParams.APPLICATION_ID, GlobalParam.APP_ID);
        payInfo.put(PayParams.USER_ID, GlobalParam.PAY_ID);
        payInfo.put(PayParams.SIGN, sign);
        payInfo.put(PayParams.SERVICE_CATALOG, "X6");
        // SHOW_LOG and SCREENT_ORIENT are not strings, which is why payInfo is typed Map<String,
        // Object>.
        payInfo.put(PayParams.SHOW_LOG, true);
        payInfo.put(PayParams.SCREENT_ORIENT, GlobalParam.PAY_ORI);
        
        Log.d("startPay","支付请求参数 : "+payInfo.toString());
        IHuaweiPay payHelper = new MobileSecurePayHelper();
        payHelper.startPay(activity, payInfo, handler);

    }

    private static void orderByCT(){

        // The CT field of the current goods is sent to EgamePay as toolsAlias.
        String paycode = helper.getPayDataStr(currGid,"CT");
        Log.d(TAG,"order paycode = "+ paycode);

        sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> payParams = new HashMap<String, String>();
                payParams.put("toolsAlias", paycode);
                EgamePay.pay(sContext, payParams, new EgamePayListener() {

                    @Override
                    public void paySuccess(Map<String, String> params) {
                        helper.paySuccess();
                    }

                    @Override
                    public void payFailed(Map<String, String> params, int errorInt) {
                        helper.payFailed();
                    }

                    @Override
                    public void payCancel(Map<String, String> params) {
                        // A cancel is reported the same as a failure, so native code receives 0
                        // for both.
                        helper.payFailed();
                    }

                });
            }
        });

    }

    private static void orderByCU(){

        String paycode = helper.getPayDataStr(currGid, "CU");
        Log.d(TAG,"order paycode = "+ paycode);

        sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.getInstances().pay(sContext,paycode, new Utils.UnipayPayResultListener() {
                    @Override
                    public void PayResult(String resultPaycode, int flag, int flag2, String error) {
                        // Only flag 1 counts as success; any other flag reports failure whatever
                        // flag2 and error hold.
                        switch (flag) {
                            case 1:
                                helper.paySuccess();
                                break;
                            default:
                                helper.payFailed();
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the other channels, this method is public and is not reached from orderBySim, and it
     * charges whatever goods ID order last stored in currGid.
     */
    public static void orderByGD(){

        String repeatable = helper.getPayDataStr(currGid, "Repeatable");
        Log.d(TAG,"repeatable = "+ repeatable);
        // Only the value "1" in the Repeatable field makes isRepeated true, and any other value
        // makes it false.
        boolean isRepeated = repeatable.equals("1");

        final String paycode = helper.getPayDataStr(currGid, "GD");
        Log.d(TAG,"order paycode = "+ paycode);

        sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameInterface.doBilling(sContext, true, isRepeated, paycode, null, new GameInterface.IPayCallback() {
                    @Override
                    public void onResult(int resultCode, String resultPaycode, Object arg) {
                        // Result code 1 counts as success, and every other code reports failure.
                        switch (resultCode) {
                            case 1:
                                helper.paySuccess();
                                break;
                            default:
                                helper.payFailed();
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * SDK callbacks arrive on SDK threads, so the result is posted to the GL thread before native
     * billingCallBack runs.
     */
    private void paySuccess(){

        sContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                helper.billingCallBack(1);
            }
        });

    }

    private void payFailed(){

        sContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                helper.billingCallBack(0);
            }
        });

    }

    /**
     * Native lookup of data by gid and field name, such as Price, ProductName, CT, CU, GD and
     * Repeatable, and also of secrets under gid 1.
     */
    public native String getPayDataStr(int gid, String field);
    /**
     * Receives 1 for success and 0 for failure, cancel or a failed signature check.
     */
    public native void billingCallBack(int resultCode);

}
