/*
 * Notified when purchases change, without details of the change.
 */
package com.google.pay;

public interface UpdateListener {
    void onPurchasesUpdated();
}
