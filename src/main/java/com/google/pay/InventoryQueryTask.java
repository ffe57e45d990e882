/*
 * Runs one inventory query through IabHelper. The query can include a SKU-detail lookup and extra
 * item and subscription SKU lists. The task then ends the helper's async operation. If the helper
 * is not disposed and a callback exists, it posts the result and the inventory to the handler's
 * thread.
 */
package com.google.pay;

import android.os.Handler;

import java.util.List;

final class InventoryQueryTask implements Runnable {
    final List moreSubsSkus;
    final List moreItemSkus;
    final boolean querySkuDetails;

    final InventoryCallback callback;

    final Handler handler;

    final IabHelper helper;

    InventoryQueryTask(IabHelper helper, boolean querySkuDetails, List moreItemSkus, List moreSubsSkus, InventoryCallback callback, Handler handler) {
        this.helper = helper;
        this.querySkuDetails = querySkuDetails;
        this.moreItemSkus = moreItemSkus;
        this.moreSubsSkus = moreSubsSkus;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Inventory inventory = null;
        // This stays the success result unless queryInventory throws. inventory stays null whenever
        // an exception is caught.
        BillingResult result = new BillingResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        try {
            inventory = this.helper.queryInventory(this.querySkuDetails, this.moreItemSkus, this.moreSubsSkus);
        } catch (IabException iabException) {
            result = iabException.getResult();
        } catch (NullPointerException e) {
            result = new BillingResult(IabHelper.IABHELPER_BAD_RESPONSE, "Inventory query: bad response.");
        }
        // Called after both success and failure, and before the callback is posted.
        this.helper.finishAsync();
        if (!this.helper.disposed) {
            if (this.callback != null) {
                this.handler.post(new InventoryResultNotifier(this, result, inventory));
            }
        }
    }
}
