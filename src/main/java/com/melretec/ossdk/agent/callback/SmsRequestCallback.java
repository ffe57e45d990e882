/*
 * Sends the outcome of an SMS code request to a StatusCallback, with the dialog shown and
 * dismissed around it. Success delivers the serial from the data object. An unsuccessful result
 * gives mapped error text, and a non-200 status gives the fixed text "netWork". A transport
 * failure gives the library's error text and also triggers AccountApi's network error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class SmsRequestCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    /**
     * May be null; each call on it is guarded.
     */
    final StatusCallback listener;

    SmsRequestCallback(AccountApi accountApi, Dialog dialog, StatusCallback statusCallback) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.listener = statusCallback;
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
                // The serial is what later verification needs.
                String serial = result.getData().optString("serial");
                // optString yields "" when serial is missing, and that empty value is still passed
                // to onStatus.
                if (listener != null) {
                    listener.onStatus(serial);
                }
            } else if (listener != null) {
                // The result code is turned into text by LoginResultHelper.getErrorMessage.
                listener.onFailure(LoginResultHelper.getErrorMessage(result.getCode()));
            }
        } else if (listener != null) {
            listener.onFailure("netWork");
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        if (listener != null) {
            // The listener gets the library's error text before the network notice is shown.
            listener.onFailure(AccountApi.getResponseError(response));
        }

        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
