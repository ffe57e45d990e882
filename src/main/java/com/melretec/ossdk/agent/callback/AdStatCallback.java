/*
 * Response listener for ad event reports sent by StatReporter.reportAdEvent, also handed onFailed
 * by sendRequest when there is no network. A completed response whose status is not 200 writes an
 * error log entry. The start, failure and finish callbacks do nothing.
 */
package com.melretec.ossdk.agent.callback;

import android.util.Log;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class AdStatCallback implements OnResponseListener {
    final StatReporter client;

    AdStatCallback(StatReporter client) {
        this.client = client;
    }

    @Override
    public final void onStart(int what) {

    }

    @Override
    public final void onSucceed(int what, Response response) {
        // Only the HTTP status is checked here; the response body is never read.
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
