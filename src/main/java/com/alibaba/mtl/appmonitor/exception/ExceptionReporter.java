package com.alibaba.mtl.appmonitor.exception;

import android.util.Log;

/**
 * Reports the monitor's own failures to the log instead of throwing them at its callers.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        // Logs the stack trace and returns; the failure is never rethrown.
        Log.e("AppMonitor", "monitor failure", t);
    }
}
