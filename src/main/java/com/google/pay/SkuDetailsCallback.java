/*
 * Receives SKU details one SKU at a time, an error, or an empty-result signal.
 */
package com.google.pay;

public interface SkuDetailsCallback {

    void onSkuDetails(long amount, String price, String title, String sku);

    void onErrorMessage(int responseCode, String message);

    void onNoResult();
}
