/*
 * Hands a subscription order to the SDK's channel handler on the UI thread; subPay posts it after
 * setting payType 2.
 */
package com.melretec.ossdk.agent;

import com.melretec.ossdk.agent.model.OSOrderParam;

final class SubPayRunnable implements Runnable {
    final FoyoOSSDK sdk;
    final OSOrderParam orderParam;

    SubPayRunnable(FoyoOSSDK sdk, OSOrderParam orderParam) {
        this.sdk = sdk;
        this.orderParam = orderParam;
    }

    @Override
    public final void run() {
        this.sdk.channelHandler.handleOrder(this.orderParam);
    }
}
