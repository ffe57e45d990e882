/*
 * Passes an HTTP 200 response body to LoginResultHelper.handleSendCodeResult, with mode 1 and the
 * stored context. ForgetPwdCallback calls the same helper with 0. Other statuses do nothing beyond
 * the dialog being dismissed in onFinish. A transport failure only triggers AccountApi's network
 * error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;
import android.content.Context;

import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class ShowMessageCallback implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    final Context context;

    ShowMessageCallback(AccountApi accountApi, Dialog dialog, Context context) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        // A non-200 status shows no message here, only the dialog dismissal.
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            LoginResultHelper.handleSendCodeResult(context, 1, response.get().toString());
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
