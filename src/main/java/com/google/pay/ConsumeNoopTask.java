/*
 * Holds a ConsumeTask and its result list. ConsumeTask posts it when finishListener is non-null,
 * and its run method performs no work.
 */
package com.google.pay;

import java.util.List;

final class ConsumeNoopTask implements Runnable {
    final ConsumeTask task;
    final List results;

    ConsumeNoopTask(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public final void run() {
    }
}
