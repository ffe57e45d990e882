/*
 * Delivers a consume outcome on the handler's thread. It passes only the first purchase and the
 * first result, so both lists must be non-empty.
 */
package com.google.pay;

import java.util.List;

final class ConsumeResultNotifier implements Runnable {
    final List results;

    final ConsumeTask task;

    ConsumeResultNotifier(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public final void run() {
        this.task.callback.onConsumeFinished((Purchase) this.task.purchases.get(0), (BillingResult) this.results.get(0));
    }
}
