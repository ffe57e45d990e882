/*
 * Turns an inventory query into SkuDetailsCallback calls on PayManager. A failure passes on the
 * code and message, and an empty details map gives onNoResult. Otherwise there is one onSkuDetails
 * call per SKU, in map order. Nothing is reported once the helper is null, and onNoResult from the
 * query is ignored.
 */
package com.google.pay;

import java.util.Map;
import java.util.Set;

final class SkuDetailsListener implements InventoryCallback {
    final PayManager owner;

    SkuDetailsListener(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onNoResult() {
    }

    @Override
    public final void onQueryFinished(BillingResult result, Inventory inventory) {
        if (owner.helper != null) {
            // A null result returns here, before isFailure could dereference it.
            if (result == null) {
                return;
            }
            if (result.isFailure()) {
                if (owner.skuDetailsCallback != null) {
                    owner.skuDetailsCallback.onErrorMessage(result.responseCode, result.message);
                }
            } else {
                Set<Map.Entry<String, SkuDetails>> entrySet = inventory.skuDetails.entrySet();
                if (entrySet.isEmpty()) {
                    if (owner.skuDetailsCallback != null) {
                        owner.skuDetailsCallback.onNoResult();
                    }
                } else {
                    for (Map.Entry<String, SkuDetails> entry : entrySet) {
                        if (owner.skuDetailsCallback != null) {
                            SkuDetails skuDetails = entry.getValue();
                            // Passes the amount, price, title and SKU as separate values, so the
                            // callback never receives the SkuDetails object itself.
                            owner.skuDetailsCallback.onSkuDetails(skuDetails.getAmount(), skuDetails.getPrice(), skuDetails.getTitle(), skuDetails.getSku());
                        }
                    }
                }
            }
        }
    }
}
