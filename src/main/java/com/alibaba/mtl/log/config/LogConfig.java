package com.alibaba.mtl.log.config;

/**
 * Switch of the log side: monitor commits are kept only while it is on.
 */
public final class LogConfig {
    /**
     * Plain static without volatile, so another thread may see a change late.
     */
    static boolean enabled = true;

    private LogConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
