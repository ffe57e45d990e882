package com.google.pay;

/**
 * Thrown by IabHelper when a billing call fails; carries the failure as a BillingResult.
 */
public class IabException extends Exception {
    private final BillingResult result;

    /**
     * Package-private: only this package builds it; getMessage() returns the result's message.
     */
    IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    private IabException(BillingResult result) {
        super(result.message);
        this.result = result;
    }

    public BillingResult getResult() {
        return this.result;
    }
}
