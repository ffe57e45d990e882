/*
 * After the server verifies an already-owned purchase, consumes it through the billing wrapper
 * using the purchase's item type, original JSON and signature. Nothing happens if the wrapper is
 * missing or not ready.
 */
package com.melretec.ossdk.agent.googlepay;

import com.melretec.ossdk.agent.callback.SimpleCallback;
import com.google.pay.Purchase;

final class SubPurchaseCallback implements SimpleCallback {
    final GooglePayManager manager;
    final Purchase purchase;

    SubPurchaseCallback(GooglePayManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onReady() {
        if (manager.googlePay != null && manager.googlePay.isReady()) {
            manager.googlePay.consume(
                    purchase.getItemType(),
                    purchase.getOriginalJson(),
                    purchase.getSignature());
        }
    }
}
