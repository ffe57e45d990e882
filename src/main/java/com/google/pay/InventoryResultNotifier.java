/*
 * Hands a finished inventory query to the task's callback on the handler's thread. The inventory
 * is null when the query threw.
 */
package com.google.pay;

final class InventoryResultNotifier implements Runnable {
    final Inventory inventory;
    final BillingResult result;

    final InventoryQueryTask task;

    InventoryResultNotifier(InventoryQueryTask task, BillingResult billingResult, Inventory inventory) {
        this.task = task;
        this.result = billingResult;
        this.inventory = inventory;
    }

    @Override
    public final void run() {
        this.task.callback.onQueryFinished(this.result, this.inventory);
    }
}
