/*
 * Turns a consume outcome into PayManager listener calls. Success reports the purchase as bought,
 * and failure reports error 10006. Nothing happens once PayManager's helper is null.
 */
package com.google.pay;

final class ConsumeListener implements ConsumeCallback {
    final PayManager owner;

    ConsumeListener(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, BillingResult result) {
        if (owner.helper == null) {
            return;
        }
        if (result.isSuccess()) {
            if (owner.payListener != null) {
                owner.payListener.onPurchased(purchase);
            }
        } else if (owner.payListener != null) {
            owner.payListener.onError(10006);
        }
    }
}
