/*
 * Receives the billing setup result.
 */
package com.google.pay;

public interface SetupCallback {
    void onSetupFinished(BillingResult billingResult);
}
