/*
 * Events that PayManager's listener classes forward. The four abstract methods must be
 * implemented, and the other four do nothing unless overridden.
 */
package com.google.pay;

public abstract class PayListener {

    public abstract void onOrder(OrderParam orderParam);

    public abstract void onNoResult();

    public abstract void onPurchased(Purchase purchase);

    public abstract void onError(int responseCode);

    public void onUserCancelled() {
    }

    public void onErrorMessage(int responseCode, String message) {
    }

    public void onOwnedPurchase(Purchase purchase) {
    }

    public void onItemAlreadyOwned() {
    }
}
