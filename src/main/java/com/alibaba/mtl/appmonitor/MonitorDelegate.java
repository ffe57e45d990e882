/*
 * Entry point for counter metrics that checks the names, records the call and forwards the value
 * to the event repository only when monitoring, logging, the counter type and sampling all allow
 * it.
 */
package com.alibaba.mtl.appmonitor;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.event.EventRepo;
import com.alibaba.mtl.appmonitor.event.EventType;
import com.alibaba.mtl.appmonitor.exception.ExceptionReporter;
import com.alibaba.mtl.appmonitor.sample.SampleRules;
import com.alibaba.mtl.log.config.LogConfig;
import com.alibaba.mtl.log.stat.CommitStats;
import com.alibaba.mtl.log.util.Logger;

import java.util.Map;

public final class MonitorDelegate {
    public static void commitCount(String module, String monitorPoint, String dimension, double value, Map map) {
        try {
            // A null or empty module or monitor point is logged and dropped before any statistics
            // are counted.
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)) {
                Logger.error("AppMonitorDelegate", "module & monitorPoint must not null");
                return;
            }
            // Every call with valid names counts as attempted, even if the checks below reject it;
            // accepted calls are counted separately.
            CommitStats.onCommitCalled();
            // MonitorConfig.sampleAll skips the per-point sampling check; otherwise SampleRules
            // decides for this counter module and point.
            if (MonitorConfig.enabled && LogConfig.isEnabled() && EventType.COUNTER.isOpen()
                    && (MonitorConfig.sampleAll || SampleRules.isSampled(EventType.COUNTER, module, monitorPoint))) {
                Logger.debug("AppMonitorDelegate", "commitCount module: ", module, " monitorPoint: ", monitorPoint, " value: ", value);
                CommitStats.onCommitAccepted();
                EventRepo.getInstance().commitCount(EventType.COUNTER.getEventId(), module, monitorPoint, dimension, value, map);
            }
        } catch (Throwable e) {
            // Errors are reported rather than thrown, so a failed metric never reaches the caller.
            ExceptionReporter.report(e);
        }
    }
}
