package com.melretec.ossdk.agent.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melretec.ossdk.agent.ui.OSApplication;

/**
 * Shows short toasts on the application context; a call from another thread is posted to the main
 * thread.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(OSApplication.sContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OSApplication.sContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
