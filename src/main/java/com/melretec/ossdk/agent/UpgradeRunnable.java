/*
 * Runs the upgrade check on the UI thread: a logged-in user gets the pending-upgrade float menu
 * and arms the one-shot binding listener; otherwise the binding listener is told to log in.
 */
package com.melretec.ossdk.agent;

import com.melretec.ossdk.agent.util.AccountStore;

final class UpgradeRunnable implements Runnable {
    final FoyoOSSDK sdk;

    UpgradeRunnable(FoyoOSSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        if (AccountStore.isLoggedIn()) {
            sdk.getFloatView().showFloatMenuPendingUpgrade();
            sdk.bindingReady = true;
            return;
        }
        if (sdk.bindingListener != null) {
            sdk.bindingListener.bindFailed("please  login");
        }
    }
}
