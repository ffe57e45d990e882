package com.google.pay;

import java.util.List;

final class ConsumeResultNotifier implements Runnable {
    final List results;

    final ConsumeTask task;

    ConsumeResultNotifier(ConsumeTask consumeTask, List list) {
        this.task = consumeTask;
        this.results = list;
    }

    /**
     * Needs at least one purchase and reports only the first purchase with its result.
     */
    @Override
    public final void run() {
        ConsumeTask task2 = this.task;
        task2.callback.onConsumeFinished((Purchase) task2.purchases.get(0), (BillingResult) this.results.get(0));
    }
}
