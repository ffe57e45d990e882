package com.melretec.ossdk.agent.util;

import android.widget.Toast;

import com.melretec.ossdk.agent.ui.OSApplication;

/**
 * Shows short toasts on the application context.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Callers need no activity, but like any Toast this must run on a thread with a Looper.
     */
    public static void showToast(String text) {
        Toast.makeText(OSApplication.sContext, text, Toast.LENGTH_SHORT).show();
    }
}
