/*
 * Receives an inventory query's result and inventory, or a no-result signal.
 */
package com.google.pay;

public interface InventoryCallback {
    void onQueryFinished(BillingResult billingResult, Inventory inventory);

    void onNoResult();
}
