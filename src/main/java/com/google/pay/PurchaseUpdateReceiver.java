/*
 * Calls the listener's onPurchasesUpdated for every broadcast it receives and ignores the intent's
 * contents. With a null listener it does nothing.
 */
package com.google.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PurchaseUpdateReceiver extends BroadcastReceiver {
    private final UpdateListener listener;

    public PurchaseUpdateReceiver(UpdateListener updateListener) {
        this.listener = updateListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.listener != null) {
            this.listener.onPurchasesUpdated();
        }
    }
}
