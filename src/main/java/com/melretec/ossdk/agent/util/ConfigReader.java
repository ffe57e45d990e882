package com.melretec.ossdk.agent.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;

import com.melretec.ossdk.agent.ui.OSApplication;

/**
 * Reads the application's manifest meta-data, and holds small helpers for sizes, URLs and the
 * checks of what the user types.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    /**
     * The integer meta-data under key; 0 when it is missing.
     */
    public static int readInt(Context context, String key) {
        try {
            Bundle metaData = getMetaData(context);
            // getInt also returns the default 0 when the value is stored under another type, such
            // as a string.
            return metaData == null ? 0 : metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The meta-data under key as text; "" when it is missing.
     */
    public static String readMetaData(Context context, String key) {
        try {
            Bundle metaData = getMetaData(context);
            // get keeps the type the manifest gave, so a numeric value such as 100 comes back as
            // "100" through String.valueOf.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The game's version (the application's versionName; "" when the package cannot be read).
     */
    public static String getGidVersion() {
        Context context = OSApplication.sContext;
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. At density 1.5, 10 dp gives 15 + 0.5 = 15.5, which
        // truncates to 15, and 3 dp gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The host name of a URL, e.g. "api.example.com" for "https://api.example.com/user/".
     */
    public static String getHost(String url) {
        // Null when the URL has no host, as with a relative path.
        return Uri.parse(url).getHost();
    }

    /**
     * Screen size in pixels: {width, height}.
     */
    public static int[] getScreenSize() {
        return new int[]{DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight()};
    }

    public static boolean isVertical(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A phone number without area code: 6 to 15 digits.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to be digits, so a leading + or a space fails. A null
        // phone throws.
        return phone.matches("\\d{6,15}");
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password has 6 to 20 characters.
     */
    public static boolean isValidPassword(String password) {
        // length counts UTF-16 units, so a character outside the BMP counts as two.
        return password.length() >= 6 && password.length() <= 20;
    }
}
