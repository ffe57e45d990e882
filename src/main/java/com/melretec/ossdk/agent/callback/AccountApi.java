/*
 * Builds and sends the SDK's signed account, SMS, login, password-reset, order,
 * purchase-verification, init and crash-upload requests over one shared NoHttp queue. Every
 * request method except uploadFile collects its form fields in a sorted TreeMap. It adds a
 * Unix-seconds tm, the language and ver, signs the map with that endpoint's key and attaches both
 * to a POST StringRequest. Except in uploadFile, each URL first passes through transformOriginUrl,
 * which may swap the hostname for an IP from the HttpDns service set up in the private
 * constructor. Every request then goes through sendRequest, which checks the network, adds the
 * Sdk-Param and Host headers and queues it under an integer id that picks no behaviour here but
 * travels with the callback.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.CryptoUtil;
import com.melretec.ossdk.agent.util.DeviceUtil;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.LocaleUtil;
import com.melretec.ossdk.agent.util.NetworkUtil;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.SignUtil;
import com.google.pay.OrderParam;
import com.yanzhenjie.nohttp.Priority;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class AccountApi {
    /**
     * Created lazily by getInstance; volatile so a thread passing the unlocked first null check
     * never sees a half-built instance.
     */
    private static volatile AccountApi instance;
    /**
     * Shared by every request; sendRequest is the only place that adds to it, so all headers and
     * the network check are applied in one spot.
     */
    private RequestQueue requestQueue;
    static ContextCallback defaultCallback = new InitErrorStarter();
    /**
     * Configured once in the constructor; transformOriginUrl returns URLs unchanged and
     * preResolveBaseHost does nothing while it is null.
     */
    private HttpDnsService httpDnsService;

    /**
     * 发送短信验证码
     */

    public final void sendSmsCode(Context context, String apitype, String phone_code, String mobile,
                                  StatusCallback listener) {
        // tm is Unix time in whole seconds, e.g. 1234567 ms gives "1234"; every signed request
        // builds it the same way, so it changes each second and is covered by the signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String originUrl = UserUrls.getSmsCodeSendUrl();
        String url = transformOriginUrl(originUrl);
        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        // A TreeMap keeps keys sorted, so SignUtil.sign sees the fields in one fixed order
        // whatever order they were put in, and the server can rebuild the same string.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("apitype", apitype);
        params.put("phone_code", phone_code);
        params.put("mobile", mobile);
        params.put("tm", timestamp);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");

        // The signature covers only the map; sign is added to the request separately, so it never
        // signs itself.
        String sign = SignUtil.sign(params, "YOUR_SMS_SEND_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);
        Dialog loadingDialog =
                DialogFactory.createDialog(context, context.getString(ResourceLib.getStringId("fyos_dialog_sending")));
        // The dialog is handed to the callback rather than shown here, so it is only tied to the
        // request once sendRequest queues it.
        sendRequest(36, request, new SmsRequestCallback(this, loadingDialog, listener));
    }

    /**
     * 校验短信验证码
     */

    public final void verifySmsCode(Context context, String phone_code, String mobile, String serial,
                                    String smscode, ResultListener listener) {
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String originUrl = UserUrls.getSmsCodeVerifyUrl();
        String url = transformOriginUrl(originUrl);
        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone_code", phone_code);
        params.put("mobile", mobile);
        params.put("serial", serial);
        params.put("smscode", smscode);
        params.put("tm", timestamp);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");

        // Each endpoint signs with its own key; the SMS verify key differs from the send key
        // above, so a signature made for one call does not fit the other.
        String sign = SignUtil.sign(params, "YOUR_SMS_VERIFY_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);
        Dialog loadingDialog =
                DialogFactory.createDialog(context, context.getString(ResourceLib.getStringId("fyos_dialog_sending")));
        // Only the result listener is passed on; the serial and code are not kept after sending.
        sendRequest(37, request, new SimpleRequestCallback(this, loadingDialog, listener));
    }

    /**
     * 手机注册
     */

    public final void registerByPhone(Context context, String phone_code, String mobile, String serial,
                                      String smscode, String password) {
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String originUrl = UserUrls.getMobileUrl();
        String url = transformOriginUrl(originUrl);

        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone_code", phone_code);
        params.put("mobile", mobile);
        params.put("serial", serial);
        params.put("smscode", smscode);
        // Only the encoded password is sent and signed; the plain password goes separately to
        // RegisterCallback below.
        params.put("password", SignUtil.encodePassword(password));
        params.put("language", LocaleUtil.getLanguage());
        params.put("tm", timestamp);
        params.put("ver", "v1");

        String sign = SignUtil.sign(params, "YOUR_REGISTER_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);
        Dialog loadingDialog =
                DialogFactory.createDialog(context, context.getString(ResourceLib.getStringId("fyos_dialog_sending")));
        // RegisterCallback gets the context and the plain password, which the server never sees in
        // this form.
        sendRequest(38, request, new RegisterCallback(this, loadingDialog, context, password));
    }

    private AccountApi() {
        this.requestQueue = NoHttp.newRequestQueue();
        // OSApplication.sContext must be set before the first getInstance call, because the
        // HttpDns service is obtained with it here.
        httpDnsService = HttpDns.getService(OSApplication.sContext, "YOUR_HTTPDNS_ACCOUNT_ID");
        httpDnsService.setExpiredIPEnabled(true);
        //设置日志可用，可在logcat中看到相关日志
        httpDnsService.setLogEnabled(true);
        httpDnsService.setHTTPSRequestEnabled(true);
        httpDnsService.setPreResolveAfterNetworkChanged(true);
        // The base host's port 443 is registered as the only IP probe target, matching the HTTPS
        // setting above.
        List<IPProbeItem> ipProbeItemList = new ArrayList<>();
        IPProbeItem ipProbeItem = new IPProbeItem(ConfigReader.getHost(UserUrls.baseUrl), 443);
        ipProbeItemList.add(ipProbeItem);
        httpDnsService.setIPProbeList(ipProbeItemList);
        // The same base host is pre-resolved so that a later transformOriginUrl lookup can already
        // find an IP instead of getting null.
        List<String> warmUpHosts = new ArrayList<>(Arrays.asList(ConfigReader.getHost(UserUrls.baseUrl)));
        httpDnsService.setPreResolveHosts(warmUpHosts);
        httpDnsService.setCachedIPEnabled(true);

    }

    /**
     * Double-checked locking: the second null check inside the class lock stops two threads that
     * both saw null from each building an instance.
     */
    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi();
                }
            }
        }

        return instance;
    }

    public final HttpDnsService getHttpDnsService() {
        return httpDnsService;
    }

    /**
     * 预解析基础域名
     */
    public final void preResolveBaseHost() {
        // Only starts and logs a lookup of the base host; the returned IP is not stored, so its
        // only effect is on the service's own cache.
        if (httpDnsService == null) {
            return;
        }
        URL originUrl = null;
        try {
            originUrl = new URL(UserUrls.baseUrl);
            AppConfig.println("originUrl host : " + originUrl.getHost());
            String ip = httpDnsService.getIpByHostAsync(originUrl.getHost());
            if (ip != null) {
                AppConfig.println("firstTransformBaseHost Get IP: " + ip + " for host: " + originUrl.getHost() + " from HTTPDNS successfully!");
            } else {
                Log.e("OSSDK", "firstTransformBaseHost ip is null !");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns url with its host swapped for an HttpDns IP when HTTPDNS is on and an IP comes back;
     * otherwise, including a malformed URL or a null service, it returns url unchanged. Example: a
     * URL with host H and returned IP P becomes the same URL with the first match of H replaced by
     * P, path and query kept.
     */
    private String transformOriginUrl(String url) {
        if (httpDnsService == null) {
            return url;
        }

        if (ConfigManager.getInstance().isHttpDnsEnabled()) {
            URL originUrl = null;
            try {
                originUrl = new URL(url);
                AppConfig.println("originUrl host : " + originUrl.getHost());

                // A null IP leaves the hostname URL in place, so the request still goes out, just
                // without the IP rewrite.
                String ip = httpDnsService.getIpByHostAsync(originUrl.getHost());
                if (ip != null) {
                    AppConfig.println("Get IP:" + ip + "  from HTTPDNS successfully!");
                    // Only the first match is replaced, so a later copy of the host text, e.g. in
                    // a query value, stays as it was.
                    url = url.replaceFirst(originUrl.getHost(), ip);
                } else {
                    Log.e("OSSDK", "Get IP: is null .transformOriginUrl ip is null !");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        AppConfig.println("transform url : " + url);
        return url;
    }

    /**
     * Builds the Sdk-Param header value from puid, sdk_ver, gid and language, turned into a query
     * string and encrypted with CryptoUtil; an UnsupportedEncodingException leaves it as "".
     */
    private static String buildSdkParam() {
        TreeMap<String, String> params = new TreeMap<>();
        String puid = DeviceUtil.getPuid();
        params.put("puid", puid);
        params.put("sdk_ver", "1.0");
        params.put("gid", AppConfig.gameId);
        params.put("language", LocaleUtil.getLanguage());
        String sdkParam = "";
        try {
            String query = SignUtil.toQueryString(params);
            sdkParam = CryptoUtil.encrypt(query, "YOUR_SDK_PARAM_KEY");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sdkParam;

    }

    /**
     * With no network it shows the error and calls callback.onFailed(0, null) at once without
     * queueing, so onStart and onFinish never run and each callback's onFailed must accept a null
     * response. Otherwise it adds headers, tags the request with what and queues it under the same
     * id.
     */
    private void sendRequest(int what, Request request, OnResponseListener callback) {
        if (!NetworkUtil.isNetworkAvailable(OSApplication.sContext)) {
            notifyNetworkError();
            callback.onFailed(0, null);
            return;
        }
        // Rebuilt per request, so the current puid and language are used every time.
        request.setHeader("Sdk-Param", buildSdkParam());

        request.setTag(Integer.valueOf(what));
        // With HTTPDNS on, the URL may carry an IP instead of the hostname, so the base host goes
        // in the Host header; this is set whether or not transformOriginUrl actually replaced the
        // host.
        if (ConfigManager.getInstance().isHttpDnsEnabled()) {
            String baseUrl = UserUrls.getBaseUrl();
            String url = request.url();
            AppConfig.println("add Host baseURk : " + baseUrl);
            // 统计请求不设置 Host 头
            if (!url.contains("tj/sdk/v1")) {
                request.setHeader("Host", ConfigReader.getHost(baseUrl));
            }
        }

        requestQueue.add(what, request, callback);
    }

    /**
     * 邮件注册
     */
    public final void registerByEmail(Activity activity, String emailAccount, String password, final boolean isSave) {
        String tm = String.valueOf(System.currentTimeMillis() / 1000);
        String originUrl = UserUrls.getRegUrl();
        String url = transformOriginUrl(originUrl);

        Request request = new StringRequest(url, RequestMethod.POST);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", emailAccount);
        params.put("password", SignUtil.encodePassword(password));
        params.put("tm", tm);
        params.put("ver", "v1");
        params.put("language", LocaleUtil.getLanguage());

        // Uses the same key as registerByPhone, though the fields differ (email instead of phone
        // and SMS data).
        String sign = SignUtil.sign(params, "YOUR_REGISTER_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);

        Dialog loadingDialog = DialogFactory
                .createDialog(activity, activity.getString(ResourceLib.getStringId("fyos_dialog_registering")));

        // The plain password and isSave ride along to EmailRegisterCallback, which hands them on
        // after a successful reply.
        this.sendRequest(18, request, new EmailRegisterCallback(this, loadingDialog, activity, password, isSave));
    }

    /**
     * 邮件登录
     */
    public final void loginByEmail(Activity activity, String emailAccount, String password, final boolean isSave) {
        String tm = String.valueOf(System.currentTimeMillis() / 1000);
        String originUrl = UserUrls.getLoginUrl();
        String url = transformOriginUrl(originUrl);

        Request request = new StringRequest(url, RequestMethod.POST);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", emailAccount);
        params.put("password", SignUtil.encodePassword(password));
        params.put("tm", tm);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        String sign = SignUtil.sign(params, "YOUR_LOGIN_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);

        // Unlike loginByPhone, no HIGHEST priority is set; both hand over to postLogin, this one
        // with type 0.
        this.postLogin(activity, request, password, isSave, 0);
    }

    /**
     * 手机登录
     */
    public final void loginByPhone(Activity activity, String phoneCode, String phoneNumber, String password, final boolean isSave) {
        String tm = System.currentTimeMillis() / 1000 + "";
        String originUrl = UserUrls.getLoginUrl();
        String url = transformOriginUrl(originUrl);

        Request request = new StringRequest(url, RequestMethod.POST);
        // HIGHEST priority lets this login go ahead of lower-priority requests already waiting in
        // the shared queue.
        request.setPriority(Priority.HIGHEST);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone_code", phoneCode);
        params.put("mobile", phoneNumber);
        params.put("password", SignUtil.encodePassword(password));
        params.put("tm", tm);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        String sign = SignUtil.sign(params, "YOUR_LOGIN_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);

        this.postLogin(activity, request, password, isSave, 1);
    }

    /**
     * type is the 0 (email) or 1 (phone) tag, not the id, which
     * is always 19.
     */
    private void postLogin(Activity activity, Request request, String password,
                           boolean isSave, int type) {
        Dialog loginDialog = DialogFactory.createDialog(activity, activity.getString(ResourceLib.getStringId("fyos_login")));
        // PartnerLoginCallback receives type, the only thing that tells the email and phone logins
        // apart once the request is queued.
        this.sendRequest(19, request, new PartnerLoginCallback(this, loginDialog, password, isSave, type));
    }

    /**
     * 联运登录
     */
    public final void loginByAuthId(Activity activity, String partner, String auth) {
        String tm = System.currentTimeMillis() / 1000 + "";
        String originUrl = UserUrls.getAuthLoginUrl();
        String url = transformOriginUrl(originUrl);

        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        TreeMap<String, String> params = new TreeMap<>();
        // The partner argument is sent under the name auth_id.
        params.put("auth_id", partner);
        params.put("auth", auth);
        params.put("tm", tm);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        String sign = SignUtil.sign(params, "YOUR_AUTH_LOGIN_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);

        Dialog loadingDialog = DialogFactory.createDialog(activity,
                activity.getString(ResourceLib.getStringId("fyos_login")));
        // Shares id 19 with postLogin but uses LoginCallback, so the id alone does not tell which
        // callback handles the reply.
        this.sendRequest(19, request, new LoginCallback(this, loadingDialog, activity));
    }

    public final void loginByPuid(Activity activity, String puid) {
        String tm = System.currentTimeMillis() / 1000 + "";
        String originUrl = UserUrls.getQuickLoginUrl();
        String url = transformOriginUrl(originUrl);

        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        request.setPriority(Priority.HIGHEST);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("puid", puid);
        params.put("tm", tm);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        String sign = SignUtil.sign(params, "YOUR_QUICK_LOGIN_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);

        Dialog loadingDialog =
                DialogFactory.createDialog(activity, activity.getString(ResourceLib.getStringId("fyos_login")));
        // Id 16 and BindLoginCallback; the activity goes to the callback, the puid only to the
        // server.
        this.sendRequest(16, request, new BindLoginCallback(this, loadingDialog, activity));
    }

    public final void checkLogin(Context context, String userid, String token, String deviceId, int what,
                                 OSCheckLoginListener listener) {
        String tm = System.currentTimeMillis() / 1000 + "";
        String originUrl = UserUrls.getCkLoginUrl();
        String url = transformOriginUrl(originUrl);

        Request request = new StringRequest(url, RequestMethod.POST);
        request.setPriority(Priority.HIGHEST);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userid", userid);
        params.put("token", token);
        params.put("tm", tm);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        String sign = SignUtil.sign(params, "YOUR_CHECK_LOGIN_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);
        Dialog loadingDialog = DialogFactory.createDialog(context, context.getString(ResourceLib.getStringId("fyos_login")));
        // deviceId and what are not sent; they only reach CheckLoginCallback, while the request
        // itself always uses id 20.
        sendRequest(20, request, new CheckLoginCallback(this, loadingDialog, listener, deviceId, what));


    }

    /**
     * 邮件找回密码
     */
    public final void sendEmailCode(Activity activity, String emailAccount) {
        String tm = System.currentTimeMillis() / 1000 + "";
        String originUrl = UserUrls.getPwdResetUrl();
        String url = transformOriginUrl(originUrl);

        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", emailAccount);
        params.put("tm", tm);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        // Shares its signing key with resetPasswordByPhone; the email is the only user field.
        String sign = SignUtil.sign(params, "YOUR_RESET_PASSWORD_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);

        Dialog loadingDialog = DialogFactory.createDialog(activity,
                activity.getString(ResourceLib.getStringId("fyos_dialog_sending")));
        this.sendRequest(22, request, new ForgetPwdCallback(this, loadingDialog, activity));
    }

    /**
     * 手机找回密码
     */
    public final void resetPasswordByPhone(Context context, String phone_code,
                                           String mobile, String serial,
                                           String smscode, String password) {
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String originUrl = UserUrls.getPwdResetMobileUrl();
        String url = transformOriginUrl(originUrl);

        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone_code", phone_code);
        params.put("mobile", mobile);
        params.put("serial", serial);
        params.put("smscode", smscode);
        params.put("password", SignUtil.encodePassword(password));
        params.put("language", LocaleUtil.getLanguage());
        params.put("tm", timestamp);
        params.put("ver", "v1");

        String sign = SignUtil.sign(params, "YOUR_RESET_PASSWORD_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);
        Dialog loadingDialog =
                DialogFactory.createDialog(context, context.getString(ResourceLib.getStringId("fyos_dialog_sending")));
        // ShowMessageCallback gets only the dialog and context; the plain password is not kept,
        // unlike registerByPhone.
        sendRequest(41, request, new ShowMessageCallback(this, loadingDialog, context));
    }

    /**
     * 生成订单
     */
    public final void createOrder(Context context, OSOrderParam orderParam,
                                  final OrderListener listener) {
        // Needs a stored UserInfo; without one the listener gets onError("login status err") and
        // nothing is sent.
        UserInfo userInfo = AccountStore.getUserInfo();
        if (userInfo != null) {
            final String orderUserId = userInfo.getUserId();
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String originUrl = UserUrls.getPayOrderUrl();
            String url = transformOriginUrl(originUrl);

            RequestMethod method = RequestMethod.POST;
            Request request =
                    new StringRequest(url, method);
            TreeMap<String, String> params = new TreeMap<>();
            params.put("userid", orderUserId);
            params.put("goods_id", orderParam.getGoodsId());
            params.put("goods_name", orderParam.getGoodsName());
            params.put("goods_price", orderParam.getGoodsPrice());
            params.put("bundle_id", context.getPackageName());
            // tpp_id is a fixed value, while bundle_id above is the running app's package name.
            params.put("tpp_id", "102");
            params.put("cp_oid", orderParam.getCpOrderId());
            params.put("tpp_unit", orderParam.getTppUnit());
            params.put("gid", AppConfig.gameId);
            params.put("sid", orderParam.getsId());
            params.put("roleid", orderParam.getRoleId());
            params.put("rolename", orderParam.getRoleName());
            params.put("ext", orderParam.getExt());
            params.put("tm", time);
            params.put("language", LocaleUtil.getLanguage());
            params.put("ver", "v1");
            String sign = SignUtil.sign(params, "YOUR_ORDER_SIGN_KEY");
            request.add("sign", sign);
            request.add(params);
            // No loading dialog here, unlike most other requests; OrderCallback reports only
            // through the listener.
            sendRequest(32, request, new OrderCallback(this, listener));
        } else {
            listener.onError("login status err");
        }
    }


    /*
       网络错误通知
     */
    final void notifyNetworkError() {
        // Called by sendRequest when offline and also by callbacks such as
        // EmailRegisterCallback.onFailed.
        FoyoOSSDK.getInstance().runOnMainThread(new NetErrorRunnable(this), 0);
    }

    /**
     * Text of a failed request: its body, or why there is none (the response is null when
     * sendRequest found no network).
     */
    static String getResponseError(Response response) {
        return response == null ? "response is null" :
                (response.get() == null ? "o is null " : response.get().toString());
    }

    static void logError(String msg) {
        Log.e("OSSDK", msg);
    }

    /**
     * Returns developerPayload from the purchase JSON, or "" when the field is missing or the text
     * is not valid JSON; that empty value is still sent as oid.
     */
    private static String parseDeveloperPayload(String purchaseData) {
        try {
            JSONObject purchaseJson = new JSONObject(purchaseData);
            return purchaseJson.optString("developerPayload");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Packs the five OrderParam fields into one JSON string; if a put throws, the fields added
     * before it are still returned.
     */
    private static String buildReceiptJson(OrderParam orderParam) {
        JSONObject object = new JSONObject();
        try {
            object.put("purchaseData", orderParam.purchaseData);
            object.put("dataSignature", orderParam.dataSignature);
            object.put("responseCode", orderParam.responseCode);
            object.put("resultCode", orderParam.resultCode);
            object.put("currBuyType", orderParam.currBuyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 解析并核实订单
     */
    public final void verifyPurchase(Activity activity, OrderParam orderParam, final SimpleCallback listener) {
        // oid is pulled out of purchaseData, while receipt_data carries the whole purchase plus
        // its signature and result codes.
        String oid = parseDeveloperPayload(orderParam.purchaseData);
        String receipt_data = buildReceiptJson(orderParam);
        String tm = System.currentTimeMillis() / 1000 + "";
        String originUrl = UserUrls.getPayNotifyUrl();
        String url = transformOriginUrl(originUrl);

        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("receipt_data", receipt_data);
        params.put("oid", oid);
        params.put("tm", tm);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        String sign = SignUtil.sign(params, "YOUR_PAY_NOTIFY_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);

        Dialog loadingDialog = DialogFactory.createDialog(activity,
                activity.getString(ResourceLib.getStringId("fyos_order_sureing")));
        this.sendRequest(33, request, new RequestCallback(this, loadingDialog, listener));
    }

    public final void sendInitRequest(Activity activity) {
        String tm = String.valueOf(System.currentTimeMillis() / 1000);
        String originUrl = UserUrls.getClientInitUrl();
        String url = transformOriginUrl(originUrl);

        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("tm", tm);
        params.put("zoneid", AppConfig.zoneId);
        params.put("language", LocaleUtil.getLanguage());
        params.put("ver", "v1");
        params.put("sdk_ver", "1.0");
        params.put("gid_ver", ConfigReader.getGidVersion());
        params.put("gid", AppConfig.gameId);
        String sign = SignUtil.sign(params, "YOUR_INIT_SIGN_KEY");
        request.add("sign", sign);
        request.add(params);
        // No dialog; InitCallback gets the activity, and gid_ver and zoneid are read from the
        // SDK's config.
        this.sendRequest(35, request, new InitCallback(this, activity));
    }

    /**
     * Posts only content to the stats crash URL as it stands, with no HTTPDNS rewrite, tm or sign;
     * file itself is not attached but handed to DeleteFileCallback, and the caller picks the id.
     */
    public final void uploadFile(File file, String content, int requestWhat) {
        String url = StatUrls.getCrashUrl();
        RequestMethod method = RequestMethod.POST;
        Request request =
                new StringRequest(url, method);
        request.add("content", content);
        sendRequest(requestWhat, request, new DeleteFileCallback(this, file));
    }


}
