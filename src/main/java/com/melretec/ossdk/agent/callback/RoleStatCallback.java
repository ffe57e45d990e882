package com.melretec.ossdk.agent.callback;

import android.util.Log;

/**
 * Logs an error for role statistics replies whose status is not 200; the other callbacks do
 * nothing.
 */
final class RoleStatCallback implements com.yanzhenjie.nohttp.rest.c {
    final StatReporter client;

    RoleStatCallback(StatReporter client) {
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
