package com.google.pay;

import java.util.List;

/**
 * Holds a consume task and its results; run does nothing.
 */
final class ConsumeNoopTask implements Runnable {
    final ConsumeTask task;
    final List results;

    ConsumeNoopTask(ConsumeTask consumeTask, List list) {
        this.task = consumeTask;
        this.results = list;
    }

    @Override
    public final void run() {
    }
}
