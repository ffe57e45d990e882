package com.melretec.ossdk.agent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melretec.ossdk.agent.ui.OSApplication;

import java.util.UUID;

/**
 * Device facts sent with requests and statistics, read from OSApplication.sContext.
 */
public final class DeviceUtil {

    private static final String PREFS_NAME = "fyos_device";
    private static final String KEY_UUID = "uuid";

    private DeviceUtil() {
    }

    /**
     * The device's id on the server, which the guest login (loginByPuid) also sends: the
     * ANDROID_ID; without one, a random UUID made once and kept in the preferences.
     */
    public static String getPuid() {
        Context context = OSApplication.sContext;
        // ANDROID_ID can be null or empty; in that case the stored UUID is used.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // The UUID is made once and kept until the app's data is cleared, after which a new one is
        // made.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the value is in memory at once, so the next call
            // returns the same UUID.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * Name of the registered mobile operator ("" without one).
     */
    public static String getIsp() {
        TelephonyManager manager = (TelephonyManager) OSApplication.sContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    /**
     * "wifi", "mobile" or "other" for the connected network, "none" without one.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) OSApplication.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Connected types other than WIFI and MOBILE, such as ETHERNET, report "other".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getResolution() {
        // Uses the pixels of the current orientation, so width and height swap between portrait
        // and landscape, e.g. "1080*2340" and "2340*1080".
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public static int getScreenWidth() {
        return OSApplication.sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return OSApplication.sContext.getResources().getDisplayMetrics().heightPixels;
    }
}
