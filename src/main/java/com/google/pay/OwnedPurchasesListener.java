/*
 * Reports an inventory query to PayManager's listener. A failed result sends its response code to
 * onError, and a successful one sends each stored purchase to onOwnedPurchase. A no-result signal
 * sends error 10. Query results that arrive after PayManager's helper becomes null are dropped.
 */
package com.google.pay;

import java.util.Iterator;
import java.util.Map;

final class OwnedPurchasesListener implements InventoryCallback {
    final PayManager owner;

    OwnedPurchasesListener(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onQueryFinished(BillingResult result, Inventory inventory) {
        if (owner.helper == null) {
            return;
        }
        if (result.isFailure()) {
            if (owner.payListener != null) {
                owner.payListener.onError(result.responseCode);
            }
        } else {
            // A successful result with a null inventory reports nothing.
            if (inventory != null) {
                Iterator<Map.Entry<String, Purchase>> it = inventory.purchases.entrySet().iterator();
                while (it.hasNext()) {
                    Purchase purchase = it.next().getValue();
                    if (owner.payListener != null) {
                        owner.payListener.onOwnedPurchase(purchase);
                    }
                }
            }
        }
    }

    @Override
    public final void onNoResult() {
        if (owner.payListener != null) {
            owner.payListener.onError(10);
        }
    }
}
