package com.melretec.ossdk.agent.util;

import android.util.Log;

/**
 * SDK-wide settings and state: the manifest keys, the game and zone ids read at init, the login or
 * pay platform in use and a few switches.
 */
public final class AppConfig {
    /**
     * Manifest meta-data keys of the game id, the zone id and the AdMob app id.
     */
    public static String gameIdKey = "fyos_game_id";
    /**
     * These keys are public and not final, so a host can change them before init reads them.
     */
    public static String zoneIdKey = "fyos_zone_id";
    public static String adAppIdKey = "com.google.android.gms.ads.APPLICATION_ID";

    /**
     * These stay null until init has read them from the meta-data under gameIdKey and zoneIdKey.
     */
    public static String gameId;
    public static String zoneId;
    /**
     * The host's channel; set by the host, "5002" asks for more permissions.
     */
    public static String channel;
    public static String googlePayKey;
    /**
     * What the last login or purchase went through, so logout and onActivityResult reach it:
     * 49 SDK account, 50 Google, 51 Facebook, 52 guest, 53 Google Play payment.
     */
    public static int platformType;
    /**
     * True once the init reply of the current init has been taken.
     */
    public static boolean configLoaded;
    /**
     * Read by println and DebugLog; it is off by default, so nothing is logged.
     */
    public static boolean debugMode;
    /**
     * Set when the user dropped the float icon on the close panel.
     */
    public static boolean floatHidden;
    public static boolean isProduction = true;

    private AppConfig() {
    }

    /**
     * Logs the message in debug mode only.
     */
    public static void println(String msg) {
        if (debugMode) {
            Log.d("OSSDK", msg);
        }
    }
}
