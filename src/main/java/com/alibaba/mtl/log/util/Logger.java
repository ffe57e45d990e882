package com.alibaba.mtl.log.util;

import android.util.Log;

/**
 * Log output of the monitor; debug joins its parts into one line.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            // Parts are joined without separators; a null part is written as "null".
            line.append(part);
        }
        Log.d(tag, line.toString());
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
