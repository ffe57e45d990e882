/*
 * Handles the response to a reset-password request, with the dialog shown and dismissed around it.
 * A 200 body goes to LoginResultHelper.handleSendCodeResult with mode 0 and the activity.
 * ShowMessageCallback calls the same helper with 1. Any other status is logged and shown as a
 * reset-failure toast. A transport failure logs the error and triggers AccountApi's network error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class ForgetPwdCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    final Activity activity;

    ForgetPwdCallback(AccountApi accountApi, Dialog dialog, Activity activity) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            // The result body is parsed by the helper, not here, so success or failure messages
            // for a 200 come from there.
            LoginResultHelper.handleSendCodeResult(activity, 0, response.get().toString());
        } else {
            Log.e("OSSDK", "reset password fail!");
            // The message is looked up by resource name through ResourceLib on the
            // application-wide OSApplication.sContext, not on the activity.
            ToastUtil.showToast(OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_reset_pwd_fail")));
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        AccountApi.logError("net err=" + AccountApi.getResponseError(response));
        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
