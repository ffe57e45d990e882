/*
 * Hands a pay order to the SDK's channel handler on the UI thread; pay posts it after setting
 * payType 1.
 */
package com.melretec.ossdk.agent;

import com.melretec.ossdk.agent.model.OSOrderParam;

final class PayRunnable implements Runnable {
    final FoyoOSSDK sdk;
    final OSOrderParam orderParam;

    PayRunnable(FoyoOSSDK sdk, OSOrderParam orderParam) {
        this.sdk = sdk;
        this.orderParam = orderParam;
    }

    @Override
    public final void run() {
        this.sdk.channelHandler.handleOrder(this.orderParam);
    }
}
