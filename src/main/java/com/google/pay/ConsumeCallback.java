/*
 * Receives the outcome of consuming a purchase, with its billing result.
 */
package com.google.pay;

public interface ConsumeCallback {
    void onConsumeFinished(Purchase purchase, BillingResult billingResult);
}
