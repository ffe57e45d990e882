/*
 * Consumes each purchase in list order through IabHelper and records one BillingResult per
 * purchase at the matching index. A failed consume stores the exception's result and the loop
 * moves on to the next purchase. After the loop it ends the helper's async operation. While the
 * helper is not disposed, it posts the results to the handler for each listener that is set.
 */
package com.google.pay;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

final class ConsumeTask implements Runnable {
    final ConsumeCallback callback;

    final FinishListener finishListener;

    final Handler handler;

    final IabHelper helper;

    final List purchases;

    ConsumeTask(IabHelper helper, List purchases, ConsumeCallback callback, Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
        this.callback = callback;
        this.handler = handler;
        this.finishListener = null;
    }

    @Override
    public final void run() {
        List results = new ArrayList();
        for (Purchase purchase : (List<Purchase>) this.purchases) {
            try {
                this.helper.consume(purchase);
                results.add(new BillingResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            } catch (IabException e) {
                results.add(e.getResult());
            }
        }
        // Runs once every purchase has been tried, whether or not any consume failed, and before
        // anything is posted.
        this.helper.finishAsync();
        if (!this.helper.disposed) {
            if (this.callback != null) {
                this.handler.post(new ConsumeResultNotifier(this, results));
            }
        }
        if (!this.helper.disposed) {
            if (this.finishListener != null) {
                this.handler.post(new ConsumeNoopTask(this, results));
            }
        }
    }
}
