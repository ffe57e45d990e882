package com.alibaba.mtl.appmonitor;

/**
 * Switches of the monitor: on, and sampling as the sample rules say.
 */
final class MonitorConfig {
    /**
     * Plain statics without volatile: a change made on another thread may be seen late.
     */
    static boolean enabled = true;
    /** Keeps every commit, skipping the sample rules. */
    static boolean sampleAll = false;

    private MonitorConfig() {
    }
}
