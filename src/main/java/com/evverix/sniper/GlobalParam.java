/*
 * Holds the constant identifiers used by login, request signing and response verification,
 * together with the key names of the payment maps that PurchaseHelper builds and reads.
 */
package com.evverix.sniper;

public class GlobalParam {

    public final static String APP_ID = "YOUR_APP_ID";
    /**
     * This is sent as the screen-orientation entry of every pay request.
     */
    public final static int PAY_ORI = 2;
    public final static String PAY_ID = "YOUR_PAY_ID";
    /**
     * The pay callback in PurchaseHelper checks the RSA signature of the pay response against this
     * public key.
     */
    public static final String PAY_RSA_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg2COUsin8l021DSAIEhNyCFdkBWK4++0YaCCcrAASnayNkjHMSz82VoJ3XZtr0zFcz9LVmwJV/a7kIX98BV6+J7Ws0FfRIO3qJ2oHKEFcOQ1cA6UvR5HlbmfM6mX/NHd9qIKJ+RbwDRsskvA+PqDmOEZK4GTN3ISdXSstivGjBZCruNVA/6jxW03ivLjM6pBGsaVZ9QtVFN7TcsJotK2v+cEVsPgdvfcpzDtm5JRQRe76w8vZXq3FRkXbJkpVsX74BgVYNNm6lfl3XFM9GiIIZr4VKnug6kzhczb5qZoOmARdnrLJP2eTFuqW1k1O6hkfgLi23ks4CnV6ko067bo+wIDAQAB";
    /**
     * This is not a key itself: pay passes it as the field name to native getPayDataStr, and the
     * key returned is used to sign requests.
     */
    public static final String PAY_RSA_Private = "HuaweiPrivateKey";
    /**
     * startLogin likewise uses this only as a field name for getPayDataStr.
     */
    public static final String BUO_Secret = "HuaweiBuoSecret";

    /**
     * These key names are shared by the signed parameter map and the pay-info map, and SIGN also
     * names the signature entry that is removed from the response before the check.
     */
    public interface PayParams {
        String USER_ID = "userID";
        String APPLICATION_ID = "applicationID";
        String AMOUNT = "amount";
        String PRODUCT_NAME = "productName";
        String PRODUCT_DESC = "productDesc";
        String USER_NAME = "userName";
        String REQUEST_ID = "requestId";
        String NOTIFY_URL = "notifyUrl";
        String URL_VER = "urlver";
        String SIGN = "sign";

        String SDK_CHANNEL = "sdkChannel";
        String SERVICE_CATALOG = "serviceCatalog";
        String SHOW_LOG = "showLog";

        String SCREENT_ORIENT = "screentOrient";
    }
}
