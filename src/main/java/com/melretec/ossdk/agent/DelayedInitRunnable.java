/*
 * Re-sends the account init request with the SDK's stored activity; init schedules it one second
 * after the first request.
 */
package com.melretec.ossdk.agent;

import com.melretec.ossdk.agent.callback.AccountApi;

final class DelayedInitRunnable implements Runnable {
    final FoyoOSSDK sdk;

    DelayedInitRunnable(FoyoOSSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        AccountApi.getInstance().sendInitRequest(this.sdk.activity);
    }
}
