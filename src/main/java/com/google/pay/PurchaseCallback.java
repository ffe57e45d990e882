/*
 * Receives a purchase attempt's result and the purchase.
 */
package com.google.pay;

public interface PurchaseCallback {
    void onPurchaseFinished(BillingResult billingResult, Purchase purchase);
}
