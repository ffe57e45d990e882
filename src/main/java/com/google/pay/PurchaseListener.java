package com.google.pay;

final class PurchaseListener implements PurchaseCallback {
    final PayManager owner;

    PurchaseListener(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (owner.helper == null) {
            return;
        }
        // A successful result triggers no callback here. IABHELPER_USER_CANCELLED goes to
        // onUserCancelled, 7 goes to onItemAlreadyOwned, and anything else goes to onErrorMessage.
        if (result.isFailure()) {
            if (owner.payListener != null && result.responseCode == IabHelper.IABHELPER_USER_CANCELLED) {
                owner.payListener.onUserCancelled();
            } else if (owner.payListener != null && result.responseCode == 7) {
                owner.payListener.onItemAlreadyOwned();
            } else if (owner.payListener != null) {
                owner.payListener.onErrorMessage(result.responseCode, result.message);
            }
        }
    }
}
