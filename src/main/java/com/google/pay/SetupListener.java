/*
 * On failed setup, tells PayManager's listener there is no result. On success, while the helper
 * still exists, it registers a PurchaseUpdateReceiver for the purchases-updated broadcast, with
 * PayManager as its UpdateListener. The receiver is kept in owner.purchaseUpdateReceiver.
 */
package com.google.pay;

import android.content.IntentFilter;

final class SetupListener implements SetupCallback {
    final PayManager owner;

    SetupListener(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            if (owner.payListener != null) {
                owner.payListener.onNoResult();
            }
        } else {
            if (owner.helper == null) {
                return;
            }
            owner.purchaseUpdateReceiver = new PurchaseUpdateReceiver(owner);
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            owner.context.registerReceiver(owner.purchaseUpdateReceiver, filter);
        }
    }
}
