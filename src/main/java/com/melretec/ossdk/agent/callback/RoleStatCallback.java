package com.melretec.ossdk.agent.callback;

import android.util.Log;

/**
 * Logs an error for role statistics replies whose status is not 200; the other callbacks do
 * nothing.
 */
final class RoleStatCallback implements com.yanzhenjie.nohttp.rest.OnResponseListener {
    final StatReporter client;

    RoleStatCallback(StatReporter client) {
        this.client = client;
    }

    @Override
    public final void onStart(int requestCode) {

    }

    @Override
    public final void onSucceed(int requestCode, com.yanzhenjie.nohttp.rest.Response response) {
        // Only the status code is checked; the body is ignored.
        if (response.getHeaders().getResponseCode() != 200) {
            Log.e("OSSDK", "reset requestStatistic fail!");
        }
    }

    @Override
    public final void onFailed(int requestCode, com.yanzhenjie.nohttp.rest.Response response) {

    }

    @Override
    public final void onFinish(int requestCode) {

    }
}
