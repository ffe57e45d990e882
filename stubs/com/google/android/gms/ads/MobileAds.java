/* Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads, SDK 19.x): keeps the app id
 * it is initialized with in a public static field; the stand-in ads play no sound, so volume and
 * mute are not kept. */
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

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static void setAppVolume(float volume) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
