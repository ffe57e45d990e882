/*
 * Adapts a NoHttp request to the SDK's callbacks. It shows a loading dialog while the request runs
 * and parses an HTTP 200 body into ApiResult. It calls the SimpleCallback only when that result
 * reports success. Every other outcome (a non-200 code, an unsuccessful result or a transport
 * failure) is sent as text to the global OSPayListener's onGpStatus, and a transport failure also
 * tells the AccountApi to handle a network error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSPayListener;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class RequestCallback implements OnResponseListener {

    final AccountApi manager;
    final Dialog dialog;
    final SimpleCallback callback;

    RequestCallback(AccountApi manager, Dialog dialog, SimpleCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Shows the loading dialog when the request starts; the matching dismiss happens in onFinish.
     */
    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        // Any status other than 200, even another 2xx code, takes the else branch and is reported
        // with its numeric code.
        int responseCode = response.getHeaders().getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            ApiResult result = new ApiResult(response.get().toString());
            if (result.isSuccess()) {
                // A null callback is allowed, and success then has no further effect.
                if (callback != null) {
                    callback.onReady();
                }
            } else {
                String msg = result.getMessage();

                OSPayListener listener = FoyoOSSDK.getInstance().getPayListener();
                if (listener != null) {
                    listener.onGpStatus(msg);
                }
            }
        } else {
            OSPayListener listener = FoyoOSSDK.getInstance().getPayListener();
            if (listener != null) {
                listener.onGpStatus("inner err responseCode : " + responseCode);
            }
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        OSPayListener listener = FoyoOSSDK.getInstance().getPayListener();
        if (listener != null) {
            listener.onGpStatus("inner err:" + AccountApi.getResponseError(response));
        }
        // Runs after the status message, whether or not a pay listener is set.
        manager.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
