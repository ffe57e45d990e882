package com.melretec.ossdk.agent.util;

import android.util.Log;

/**
 * Debug log of the SDK; writes only when debug mode is on (FoyoOSSDK.setDebug).
 */
public final class DebugLog {

    private static final String TAG = "OSSDK";

    private DebugLog() {
    }

    /**
     * Same check and tag as AppConfig.println; both write under "OSSDK".
     */
    public static void log(String message) {
        if (AppConfig.debugMode) {
            Log.d(TAG, message);
        }
    }
}
