package com.melretec.ossdk.agent.callback;

import android.util.Log;

/**
 * Ad statistics callback, identical in behaviour to the role one: only a non-200 status is logged.
 */
final class AdStatCallback implements com.yanzhenjie.nohttp.rest.c {
    final StatReporter client;

    AdStatCallback(StatReporter client) {
        this.client = client;
    }

    @Override
    public final void a(int requestCode) {

    }

    @Override
    public final void a(int requestCode, com.yanzhenjie.nohttp.rest.q response) {
        // Only the status code is checked; the body is ignored.
        if (response.b().i() != 200) {
            Log.e("OSSDK", "reset requestStatistic fail!");
        }
    }

    @Override
    public final void b(int requestCode, com.yanzhenjie.nohttp.rest.q response) {

    }

    @Override
    public final void b(int requestCode) {

    }
}
