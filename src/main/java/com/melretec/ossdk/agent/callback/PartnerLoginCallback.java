package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Handles a partner login. All parsing and branching happen in the shared login handler.
 */
final class PartnerLoginCallback
        implements OnResponseListener {

    final AccountApi flow;
    final Dialog dialog;
    final String accountKey;
    final boolean flag;
    final int type;

    PartnerLoginCallback(AccountApi accountApi, Dialog dialog, String accountKey, boolean flag, int type) {
        this.flow = accountApi;
        this.dialog = dialog;
        this.accountKey = accountKey;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public final void onStart(int i) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int i, Response response) {
        // The HTTP status is not checked, so a non-200 body is passed to the handler too.
        LoginResultHelper.handleLoginResult(response.get().toString(), accountKey, dialog, flag, type);
    }

    @Override
    public final void onFailed(int i, Response response) {
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
        // The failure is logged before the shared network handler runs.
        AccountApi.logError("onFailed" + AccountApi.getResponseError(response));
        flow.notifyNetworkError();
    }

    @Override
    public final void onFinish(int i) {
        DialogFactory.dismissDialog(dialog);
    }
}
