/*
 * Handles a check-login response, with the dialog shown and dismissed around the request. A 200
 * body goes, with the tag and code given at construction, to
 * LoginResultHelper.handleCheckLoginResult. Every other outcome calls checkFailed on the listener
 * when one was given. A transport failure also logs the error and triggers AccountApi's network
 * error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class CheckLoginCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    /**
     * May be null; each direct call on it below is guarded.
     */
    final OSCheckLoginListener listener;
    /**
     * Passed unchanged to handleCheckLoginResult together with code.
     */
    final String tag;
    final int code;

    CheckLoginCallback(AccountApi accountApi, Dialog dialog, OSCheckLoginListener checkLoginListener, String tag, int code) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.listener = checkLoginListener;
        this.tag = tag;
        this.code = code;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        // A non-200 status is reported as checkFailed.
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            // Parsing and listener calls happen inside the helper, and the listener is passed even
            // when it is null.
            LoginResultHelper.handleCheckLoginResult(listener, response.get().toString(), tag, code);
        } else if (listener != null) {
            listener.checkFailed();
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        // The listener hears of the failure before the error is logged and the network notice is
        // shown.
        if (listener != null) {
            listener.checkFailed();
        }

        AccountApi.logError("onFailed  = " + AccountApi.getResponseError(response));
        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
