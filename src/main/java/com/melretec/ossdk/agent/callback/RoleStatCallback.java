/*
 * Response listener for role event reports from StatReporter.reportRoleEvent, also given onFailed
 * by sendRequest when there is no network. A completed response whose status is not 200 produces
 * an error log entry. onStart, onFailed and onFinish are empty, so a failed or skipped send leaves
 * no trace here.
 */
package com.melretec.ossdk.agent.callback;

import android.util.Log;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class RoleStatCallback implements OnResponseListener {
    final StatReporter client;

    RoleStatCallback(StatReporter client) {
        this.client = client;
    }

    @Override
    public final void onStart(int what) {

    }

    @Override
    public final void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() != HttpURLConnection.HTTP_OK) {
            Log.e("OSSDK", "reset requestStatistic fail!");
        }
    }

    @Override
    public final void onFailed(int what, Response response) {

    }

    @Override
    public final void onFinish(int what) {

    }
}
