/*
 * Pairs a billing response code with a readable message built from IabHelper's description of that
 * code. isSuccess and isFailure are exact complements.
 */
package com.google.pay;

public final class BillingResult {
    String message;
    int responseCode;

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // A null or whitespace-only message gives the description alone. Given "Done" and
        // description D, the message becomes "Done (response: D)".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDescription(responseCode);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDescription(responseCode) + ")";
        }
    }

    /**
     * Only BILLING_RESPONSE_RESULT_OK counts as success; every other code, negative ones included,
     * is a failure.
     */
    public final boolean isSuccess() {
        return this.responseCode == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public final String toString() {
        return "IabResult: " + this.message;
    }
}
