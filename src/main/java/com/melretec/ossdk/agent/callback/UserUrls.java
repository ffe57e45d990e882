/*
 * Holds the user and payment API base URL and builds endpoint URLs by appending fixed relative
 * paths to it. Getters read baseUrl on every call, so they reflect the latest setBaseUrl.
 * StatReporter also reads getBaseUrl to derive a Host header when HTTP DNS is enabled.
 */
package com.melretec.ossdk.agent.callback;

public final class UserUrls {

    public static String baseUrl = "https://api.example/";


    /**
     * Paths are relative and carry no leading slash, because the base URL is kept ending in "/".
     */
    private static String quickLoginPath = "user/sdk/v1/quick_login";
    private static String bindPath = "user/sdk/v1/bind";
    private static String regPath = "user/sdk/v1/reg";
    private static String loginPath = "user/sdk/v1/login";
    private static String ckLoginPath = "user/sdk/v1/cklogin";
    private static String pwdModifyPath = "user/sdk/v1/pwd_modify";
    private static String pwdResetPath = "user/sdk/v1/pwd_reset";
    private static String emailAuthPath = "user/sdk/v1/email_auth";
    private static String authLoginPath = "user/sdk/v1/auth_login";
    /**
     * Unlike the paths, this is a complete URL and is not joined with baseUrl.
     */
    private static String agreementUrl = "https://www.publisher.example/agreement.html";

    private static String floatingPath = "floating/";
    private static String payOrderPath = "pay/sdk/v1/order";
    private static String payNotifyPath = "pay/sdk/v1/notify";
    private static String payQueryPath = "pay/sdk/v1/query";

    private static String clientInitPath = "client/sdk/v1/init";

    private static String smsCodeSendPath = "user/sdk/v1/sms_code_send";
    private static String smsCodeVerifyPath = "user/sdk/v1/sms_code_verify";
    private static String mobilePath = "user/sdk/v1/mobile";
    private static String smsLoginPath = "user/sdk/v1/sms_login";
    private static String bindMobilePath = "user/sdk/v1/bindmobile";
    private static String pwdResetMobilePath = "user/sdk/v1/pwd_reset_mobile";


    public static void setBaseUrl(String url) {
        if (!"".equals(url)) {
            baseUrl = url;
            if (!url.substring(url.length() - 1).equals("/")) {
                baseUrl += "/";
            }
        }
    }

    /**
     * Returns the normalized base with its trailing slash; StatReporter passes it to
     * ConfigReader.getHost.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getQuickLoginUrl() {
        return baseUrl + quickLoginPath;
    }

    public static String getRegUrl() {
        return baseUrl + regPath;
    }

    public static String getLoginUrl() {
        return baseUrl + loginPath;
    }

    public static String getCkLoginUrl() {
        return baseUrl + ckLoginPath;
    }

    public static String getPwdResetUrl() {
        return baseUrl + pwdResetPath;
    }

    public static String getAuthLoginUrl() {
        return baseUrl + authLoginPath;
    }

    public static String getFloatingUrl() {
        return baseUrl + floatingPath;
    }

    public static String getPayOrderUrl() {
        return baseUrl + payOrderPath;
    }

    public static String getPayNotifyUrl() {
        return baseUrl + payNotifyPath;
    }

    /**
     * Client init uses the same base even though its path lies outside "user/".
     */
    public static String getClientInitUrl() {
        return baseUrl + clientInitPath;
    }

    public static String getSmsCodeSendUrl() {
        return baseUrl + smsCodeSendPath;
    }

    public static String getSmsCodeVerifyUrl() {
        return baseUrl + smsCodeVerifyPath;
    }

    public static String getMobileUrl() {
        return baseUrl + mobilePath;
    }

    public static String getPwdResetMobileUrl() {
        return baseUrl + pwdResetMobilePath;
    }

}
