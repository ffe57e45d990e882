package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.log.util.Logger;

import java.util.Map;

/**
 * The monitor that AppMonitorService binds out: commits are counted through MonitorDelegate. Once
 * released it drops commits until it is initialised again (the client does so on connect).
 */
final class MonitorBinder extends MonitorStub {
    /**
     * Set by release and read by every commit without a lock.
     */
    private volatile boolean released = false;

    @Override
    public void init() {
        this.released = false;
    }

    /**
     * A result counts 1 when it succeeded and 0 when it failed, with extra as its dimension.
     */
    @Override
    public void commit(boolean success, String module, String monitorPoint, String extra) {
        if (this.released) {
            return;
        }
        // Three commits true, true, false pass the values 1, 1 and 0.
        MonitorDelegate.commitCount(module, monitorPoint, extra, success ? 1 : 0, null);
    }

    /**
     * A count carried as a map: "module", "monitorPoint", "dimension" and "value" (a number); the map
     * itself goes along as the count's arguments.
     */
    @Override
    public void commitMap(Map map) {
        if (this.released) {
            return;
        }
        Object value = map.get("value");
        // A missing or non-numeric "value" counts as 0; a name that is not a String throws
        // ClassCastException, a null map NullPointerException.
        MonitorDelegate.commitCount((String) map.get("module"), (String) map.get("monitorPoint"),
                (String) map.get("dimension"), value instanceof Number ? ((Number) value).doubleValue() : 0, map);
    }

    @Override
    public void submitText(String text) {
        if (this.released) {
            return;
        }
        Logger.debug("AppMonitor", "[submitText] ", text);
    }

    /**
     * Counts are kept as they arrive, so nothing waits to be flushed.
     */
    @Override
    public void flush() {
    }

    @Override
    public void release() {
        this.released = true;
    }
}
