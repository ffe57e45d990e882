/*
 * Sends role and ad event statistics to the stats server through one NoHttp request queue, held by
 * a lazily created singleton. Each report gathers user and role fields plus device, game and time
 * data into a sorted map. It turns the map into a query string, encrypts it and sends the result
 * as the single transdata GET parameter. sendRequest is the common exit: it checks connectivity,
 * adds an encrypted Sdk-Param header, tags the request and queues it with a listener that only
 * logs non-200 statuses.
 */
package com.melretec.ossdk.agent.callback;

import android.os.Build;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.CryptoUtil;
import com.melretec.ossdk.agent.util.DeviceUtil;
import com.melretec.ossdk.agent.util.LocaleUtil;
import com.melretec.ossdk.agent.util.NetworkUtil;
import com.melretec.ossdk.agent.util.SignUtil;
import com.melretec.ossdk.agent.util.AppConfig;
import com.yanzhenjie.nohttp.Priority;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.util.TreeMap;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class StatReporter {

    /**
     * volatile makes the fully constructed instance visible to other threads once getInstance
     * publishes it under the lock.
     */
    private static volatile StatReporter instance = null;
    private RequestQueue requestQueue;

    /**
     * The outer null check skips locking after the first call. The inner check stops two threads
     * that both saw null from each creating an instance and a queue.
     */
    public static StatReporter getInstance() {
        if (null == instance) {
            synchronized (StatReporter.class) {
                if (null == instance) {
                    instance = new StatReporter();
                }
            }
        }
        return instance;
    }

    private StatReporter() {
        // The queue is created once with the singleton, so every report shares it.
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * roleInfo comes from the caller here, unlike reportAdEvent, which reads it from AccountStore.
     * onLine is sent as its decimal text, so 1 becomes "1".
     */
    public final void reportRoleEvent(String evt, FyosRoleInfo roleInfo, int onLine) {

        // Every field starts as an empty string, so a missing user or role still sends the key
        // with an empty value rather than dropping it.
        String userid = "";
        String sid = "";
        String sname = "";
        String roleid = "";
        String rolename = "";
        String role_create_time = "";
        String level = "";
        String vip = "";

        // Seconds since the epoch, truncated: 1700000000999 ms becomes "1700000000".
        String tm = "" + System.currentTimeMillis() / 1000;

        UserInfo userInfo = AccountStore.getUserInfo();
        if (null != userInfo) {
            userid = userInfo.getUserId();
        }

        if (null != roleInfo) {
            roleid = roleInfo.roleId;
            rolename = roleInfo.roleName ;
            role_create_time = roleInfo.roleCreateTime;
            sid = roleInfo.serverId;
            sname = roleInfo.serverName;

            level = roleInfo.roleLevel;
            vip = roleInfo.roleVipLevel;
        }

        String transData = "";
        // TreeMap iterates keys in sorted order, so the map's field order does not depend on
        // insertion order. For example, "_isp" and "_nt" sort before "evt" because '_' precedes
        // lowercase letters.
        TreeMap<String, String> transParams = new TreeMap<>();
        transParams.put("userid", userid);
        transParams.put("evt", evt);
        transParams.put("puid", DeviceUtil.getPuid());
        transParams.put("gid", AppConfig.gameId);
        transParams.put("sid", sid);
        transParams.put("sname", sname);
        transParams.put("roleid", roleid);
        transParams.put("rolename", rolename);
        transParams.put("role_create_time", role_create_time);
        transParams.put("level", level);
        transParams.put("vip", vip);
        transParams.put("ver", "1.0");
        transParams.put("online", String.valueOf(onLine));
        transParams.put("_sv", Build.VERSION.RELEASE); // 手机系统版本
        transParams.put("_pm", Build.MODEL); // 手机型号
        transParams.put("_sr", DeviceUtil.getResolution()); // 手机分辨率
        transParams.put("_nt", DeviceUtil.getNetworkType());
        transParams.put("_isp", DeviceUtil.getIsp());
        transParams.put("tm", tm);
        transParams.put("language", LocaleUtil.getLanguage());


        // If encoding fails, transData stays empty and the request is still sent with an empty
        // transdata value.
        try {
            String query = SignUtil.toQueryString(transParams);
            transData = CryptoUtil.encrypt(query, "YOUR_TRANS_DATA_KEY");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new StringRequest(StatUrls.getClientUrl(), RequestMethod.GET);
        request.add("transdata", transData);
        // Low priority lets other queued requests on this queue go first.
        request.setPriority(Priority.LOW);
        // What code 85 marks role reports; sendRequest also uses it as the request tag, and it is
        // passed back to RoleStatCallback.
        sendRequest(85, request, new RoleStatCallback(this));
    }

    public final void reportAdEvent(String evt, String adUnit, String adExt) {
        String userid = "";
        String sid = "";
        String sname = "";
        String roleid = "";
        String rolename = "";

        String tm = "" + System.currentTimeMillis() / 1000;

        UserInfo userInfo = AccountStore.getUserInfo();
        if (null != userInfo) {
            userid = userInfo.getUserId();
        }

        // Role data is read from AccountStore here, and only the id, name and server fields are
        // sent. Level, VIP and creation time are not part of ad reports.
        FyosRoleInfo roleInfo = AccountStore.getRoleInfo();
        if (null != roleInfo) {
            roleid = roleInfo.roleId;
            rolename = roleInfo.roleName;
            sid = roleInfo.serverId;
            sname = roleInfo.serverName;

        }

        String transData = "";
        TreeMap<String, String> transParams = new TreeMap<>();
        transParams.put("userid", userid);
        transParams.put("evt", evt);
        transParams.put("puid", DeviceUtil.getPuid());
        transParams.put("gid", AppConfig.gameId);
        transParams.put("sid", sid);
        transParams.put("sname", sname);
        transParams.put("roleid", roleid);
        transParams.put("rolename", rolename);

        // Ad unit and extra data are passed through exactly as the caller gave them.
        transParams.put("ad_unit", adUnit);
        transParams.put("ad_ext", adExt);

        transParams.put("_sv", Build.VERSION.RELEASE); // 手机系统版本
        transParams.put("_pm", Build.MODEL); // 手机型号
        transParams.put("_sr", DeviceUtil.getResolution()); // 手机分辨率
        transParams.put("_nt", DeviceUtil.getNetworkType());
        transParams.put("_isp", DeviceUtil.getIsp());
        transParams.put("tm", tm);
        transParams.put("language", LocaleUtil.getLanguage());

        try {
            String query = SignUtil.toQueryString(transParams);
            transData = CryptoUtil.encrypt(query, "YOUR_TRANS_DATA_KEY");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new StringRequest(StatUrls.getAdmobUrl(), RequestMethod.GET);
        request.add("transdata", transData);
        request.setPriority(Priority.LOW);
        // What code 86 tells ad reports apart from role reports (85) on the shared queue.
        sendRequest(86, request, new AdStatCallback(this));
    }

    /**
     * Without a network, shows a toast on the main thread and calls the callback's onFailed(0, null)
     * instead of sending.
     */
    private void sendRequest(int what, Request request, OnResponseListener callback) {
        // The check comes before the headers are set, so an offline call builds no Sdk-Param and
        // never reaches the queue.
        if (!NetworkUtil.isNetworkAvailable(OSApplication.sContext)) {
            // The toast is posted to the main thread with no delay, while onFailed below runs at
            // once on the calling thread.
            FoyoOSSDK.getInstance().runOnMainThread(new NetErrorNotifier(this), 0L);
            callback.onFailed(0, null);
            return;
        }
        // The header is rebuilt for every request, so it carries the current puid and game id.
        request.setHeader("Sdk-Param", buildSdkParam());

        // The tag mirrors the what code, for example Integer 85 for role reports.
        request.setTag(Integer.valueOf(what));
        // With HTTP DNS enabled, the Host value is taken from the user API base URL through
        // ConfigReader.getHost, not from this request's stats URL.
        if (ConfigManager.getInstance().isHttpDnsEnabled()) {
            String baseUrl = UserUrls.getBaseUrl();
            String url = request.url();

            // Statistic requests are sent without the Host header
            if (!url.contains("tj/sdk/v1")) {
                request.setHeader("Host", ConfigReader.getHost(baseUrl));
            }
        }

        // The queue delivers the response to callback together with what.
        requestQueue.add(what, request, callback);
    }

    // Encrypted device/game parameters sent as the Sdk-Param header
    private static String buildSdkParam() {
        // Starts empty, so an encoding failure returns "" and the header is sent empty.
        String sdkParam = "";

        // Keys iterate as gid, puid, sdk_ver.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("puid", DeviceUtil.getPuid());
        params.put("sdk_ver", "1.0");
        params.put("gid", AppConfig.gameId);

        try {
            String query = SignUtil.toQueryString(params);
            sdkParam = CryptoUtil.encrypt(query, "YOUR_SDK_PARAM_KEY");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sdkParam;
    }
}
