package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Requests an SMS code and reports the returned serial to the listener while a dialog is shown.
 */
final class SmsRequestCallback
        implements OnResponseListener {

    final AccountApi flow;
    final Dialog dialog;
    final StatusCallback listener;

    SmsRequestCallback(AccountApi accountApi, Dialog dialog, StatusCallback statusCallback) {
        this.flow = accountApi;
        this.dialog = dialog;
        this.listener = statusCallback;
    }

    @Override
    public final void onStart(int i) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int i, Response rsp) {
        if (rsp.getHeaders().getResponseCode() == 200) {
            new StringBuilder("request onSucceed result: ").append(rsp.get());
            boolean debugMode = AppConfig.debugMode;
            StatusCallback callback = listener;
            ApiResult result = new ApiResult(rsp.get().toString());
            if (result.isSuccess()) {
                // The serial is what later verification needs. The smscode value is read but never
                // passed on.
                String serial = result.getData().optString("serial");
                String smsCode = result.getData().optString("smscode");
                if (callback != null) {
                    callback.onStatus(serial);
                }
            } else if (callback != null) {
                // A server-side failure is mapped to a message by result code.
                callback.onFailure(LoginResultHelper.getErrorMessage(result.getCode()));
            }
        } else if (listener != null) {
            // A non-200 status reports the fixed string "netWork" instead of a message.
            listener.onFailure("netWork");
        }
    }

    @Override
    public final void onFailed(int i, Response response) {
        if (listener != null) {
            listener.onFailure(AccountApi.getResponseError(response));
        }

        // The listener is told first, then the shared network error handler runs.
        flow.notifyNetworkError();
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
    }

    @Override
    public final void onFinish(int i) {
        DialogFactory.dismissDialog(dialog);
    }
}
