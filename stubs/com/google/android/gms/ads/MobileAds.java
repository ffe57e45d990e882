/* Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads, SDK 19.x): keeps the app id,
 * volume and mute state it is given in public static fields. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Global Mobile Ads settings.
 */
public class MobileAds {
    /**
     * The app id given to initialize, null before.
     */
    public static volatile String appId;
    public static volatile float appVolume = 1f;
    public static volatile boolean appMuted;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
