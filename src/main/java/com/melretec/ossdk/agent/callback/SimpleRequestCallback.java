/*
 * Turns a request outcome into onSuccess or onError on a ResultListener, for calls whose
 * successful result carries no data. The dialog is shown and dismissed around the request. An
 * unsuccessful result gives mapped error text, and a non-200 status gives a fixed "network
 * error！". A transport failure gives the library's error text and also triggers the network
 * notice.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class SimpleRequestCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    /**
     * May be null; each call on it is guarded, so outcomes are then dropped.
     */
    final ResultListener listener;

    SimpleRequestCallback(AccountApi accountApi, Dialog dialog, ResultListener requestListener) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.listener = requestListener;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            ApiResult result = new ApiResult(response.get().toString());
            if (result.isSuccess()) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (listener != null) {
                // The numeric result code is turned into text by
                // LoginResultHelper.getErrorMessage.
                String message = LoginResultHelper.getErrorMessage(result.getCode());
                listener.onError(message);
            }
        } else if (listener != null) {
            listener.onError("network error！");
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        if (listener != null) {
            // The listener is told before the network error notice appears.
            listener.onError(AccountApi.getResponseError(response));
        }

        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
