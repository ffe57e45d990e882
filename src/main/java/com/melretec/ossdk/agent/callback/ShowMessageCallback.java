package com.melretec.ossdk.agent.callback;

import android.app.Dialog;
import android.content.Context;

import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.q;

/**
 * Sends a verification code. Mode 1 tells the shared handler how to treat the result.
 */
final class ShowMessageCallback implements c {

    final AccountApi flow;
    final Dialog dialog;
    final Context context;

    ShowMessageCallback(AccountApi accountApi, Dialog dialog, Context context) {
        this.flow = accountApi;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void a(int i) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void a(int i, q rsp) {
        // A non-200 status is ignored quietly, and only the dialog is dismissed.
        if (rsp.b().i() == 200) {
            LoginResultHelper.handleSendCodeResult(context, 1, rsp.c().toString());
        }
    }

    @Override
    public final void b(int i, q response) {
        // The shared network error handler is the only feedback on a transport failure.
        flow.notifyNetworkError();
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
    }

    @Override
    public final void b(int i) {
        DialogFactory.dismissDialog(dialog);
    }
}
