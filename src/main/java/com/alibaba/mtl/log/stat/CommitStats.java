package com.alibaba.mtl.log.stat;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the commit calls and the commits that passed the switches, so the two can be compared.
 */
public final class CommitStats {
    /**
     * Atomic so counting needs no lock; called minus accepted is the number of commits the
     * switches turned away.
     */
    static final AtomicLong called = new AtomicLong();
    static final AtomicLong accepted = new AtomicLong();

    private CommitStats() {
    }

    public static void onCommitCalled() {
        called.incrementAndGet();
    }

    public static void onCommitAccepted() {
        accepted.incrementAndGet();
    }
}
