package com.alibaba.mtl.appmonitor.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the counts of this process: the values committed are summed per event id, module, monitor
 * point and dimension.
 */
public final class EventRepo {
    private static final EventRepo INSTANCE = new EventRepo();

    private final Map<String, Double> counts = new HashMap<String, Double>();

    private EventRepo() {
    }

    public static EventRepo getInstance() {
        return INSTANCE;
    }

    /**
     * The map is not kept; only the value is summed.
     */
    public synchronized void commitCount(int eventId, String module, String monitorPoint, String dimension, double value, Map map) {
        String key = key(eventId, module, monitorPoint, dimension);
        Double count = this.counts.get(key);
        // The first commit stores the value, later ones add to it: values 1, 0 and 1 leave 2.0.
        this.counts.put(key, count == null ? value : count + value);
    }

    /**
     * The sum of the values committed so far under these names; 0 when none was.
     */
    public synchronized double getCount(int eventId, String module, String monitorPoint, String dimension) {
        Double count = this.counts.get(key(eventId, module, monitorPoint, dimension));
        return count == null ? 0 : count;
    }

    private static String key(int eventId, String module, String monitorPoint, String dimension) {
        // Newlines keep "a","bc" apart from "ab","c"; a null name becomes "null" and shares the
        // key of the text "null".
        return eventId + "\n" + module + "\n" + monitorPoint + "\n" + dimension;
    }
}
