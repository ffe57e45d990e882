package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Checks a stored login. The tag and code are passed on unchanged to the shared check handler.
 */
final class CheckLoginCallback
        implements OnResponseListener {

    final AccountApi flow;
    final Dialog dialog;
    final OSCheckLoginListener listener;
    final String tag;
    final int code;

    CheckLoginCallback(AccountApi accountApi, Dialog dialog, OSCheckLoginListener checkLoginListener, String tag, int code) {
        this.flow = accountApi;
        this.dialog = dialog;
        this.listener = checkLoginListener;
        this.tag = tag;
        this.code = code;
    }

    @Override
    public final void onStart(int i) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int i, Response response) {
        // A non-200 status is reported as checkFailed.
        if (response.getHeaders().getResponseCode() == 200) {
            LoginResultHelper.handleCheckLoginResult(listener, response.get().toString(), tag, code);
        } else if (listener != null) {
            listener.checkFailed();
        }
    }

    @Override
    public final void onFailed(int i, Response response) {
        // A transport failure is reported as checkFailed before the shared network handling runs.
        if (listener != null) {
            listener.checkFailed();
        }

        AccountApi.logError("onFailed  = " + AccountApi.getResponseError(response));
        flow.notifyNetworkError();
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
    }

    @Override
    public final void onFinish(int i) {
        DialogFactory.dismissDialog(dialog);
    }
}
