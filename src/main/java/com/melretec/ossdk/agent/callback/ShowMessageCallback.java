package com.melretec.ossdk.agent.callback;

import android.app.Dialog;
import android.content.Context;

import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Sends a verification code. Mode 1 tells the shared handler how to treat the result.
 */
final class ShowMessageCallback implements OnResponseListener {

    final AccountApi flow;
    final Dialog dialog;
    final Context context;

    ShowMessageCallback(AccountApi accountApi, Dialog dialog, Context context) {
        this.flow = accountApi;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onStart(int i) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int i, Response rsp) {
        // A non-200 status is ignored quietly, and only the dialog is dismissed.
        if (rsp.getHeaders().getResponseCode() == 200) {
            LoginResultHelper.handleSendCodeResult(context, 1, rsp.get().toString());
        }
    }

    @Override
    public final void onFailed(int i, Response response) {
        // The shared network error handler is the only feedback on a transport failure.
        flow.notifyNetworkError();
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
    }

    @Override
    public final void onFinish(int i) {
        DialogFactory.dismissDialog(dialog);
    }
}
