/*
 * Forwards a partner login response body to LoginResultHelper.handleLoginResult, whatever its HTTP
 * status. The password, dialog, save flag and type given at construction go with it. The dialog is
 * shown and dismissed around the request. A transport failure logs the error and triggers
 * AccountApi's network error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;

import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

final class PartnerLoginCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    /**
     * Passed unchanged to handleLoginResult along with isSave and type.
     */
    final String password;
    final boolean isSave;
    final int type;

    PartnerLoginCallback(AccountApi accountApi, Dialog dialog, String password, boolean isSave, int type) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.password = password;
        this.isSave = isSave;
        this.type = type;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        // No status check happens here, so the helper alone decides how to treat the body.
        LoginResultHelper.handleLoginResult(response.get().toString(), password, dialog, isSave, type);
    }

    @Override
    public final void onFailed(int what, Response response) {
        AccountApi.logError("onFailed" + AccountApi.getResponseError(response));
        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
