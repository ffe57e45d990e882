package com.melretec.ossdk.agent.util;

import android.app.Activity;

import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.ui.BaseActivity;

/**
 * Closing of the SDK screens after a login. Only the SDK's own
 * screens (BaseActivity) are ever finished here: a login may be handed the game's activity.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Finishes the activity when it is an SDK screen. The game's activity (handed over by the guest
     * and partner logins) stays open, and the SDK screens over it, such as the login screen those
     * logins reopen, close.
     */
    public static void finish(Activity activity) {
        // instanceof is false for null, so a null activity also goes to finishAll.
        if (activity instanceof BaseActivity) {
            activity.finish();
        } else {
            ActivityStack.finishAll();
        }
    }

    /**
     * After a login with the stored token: closes every SDK screen still open, the given one
     * included when it is one.
     */
    public static void onLoginSuccess(Activity activity) {
        // The activity argument is not read; finishAll covers it when it is an SDK screen.
        ActivityStack.finishAll();
    }
}
