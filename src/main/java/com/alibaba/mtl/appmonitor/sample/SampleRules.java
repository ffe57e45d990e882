package com.alibaba.mtl.appmonitor.sample;

import com.alibaba.mtl.appmonitor.event.EventType;

import java.util.Random;

/**
 * Sampling of commits: a commit is kept with a chance of sampling out of 10000, every one by default.
 */
public final class SampleRules {
    static int sampling = 10000;
    private static final Random random = new Random();

    private SampleRules() {
    }

    public static boolean isSampled(EventType type, String module, String monitorPoint) {
        // nextInt gives 0 to 9999, so sampling 10000 keeps all, 2500 about a quarter, 0 none; type
        // and names are ignored.
        return random.nextInt(10000) < sampling;
    }
}
