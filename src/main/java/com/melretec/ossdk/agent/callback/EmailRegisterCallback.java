/*
 * Handles the NoHttp result of the email registration request built in AccountApi.registerByEmail.
 * It shows the loading dialog in onStart and dismisses it in onFinish. On success the response
 * text, plain password and isSave go to LoginResultHelper.handleEmailRegisterResult. On failure it
 * sends a "net err" message to the login or switch-account listener, chosen by
 * OS3LoginActivity.loginType, then triggers AccountApi's network error notice and logs the reason.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Activity;
import android.app.Dialog;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

final class EmailRegisterCallback implements OnResponseListener {
    final AccountApi accountApi;
    final Dialog dialog;
    final Activity activity;
    /**
     * The plain password passed from registerByEmail.
     */
    final String password;
    final boolean isSave;

    EmailRegisterCallback(AccountApi accountApi, Dialog dialog, Activity activity, String password, boolean isSave) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.activity = activity;
        this.password = password;
        this.isSave = isSave;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        AppConfig.println("requestEmailRegister onSucceed result: " + response.get());
        LoginResultHelper.handleEmailRegisterResult(activity, response.get().toString(),
                password, isSave);
    }

    @Override
    public final void onFailed(int what, Response response) {
        // Builds the same reason text as AccountApi.getResponseError; the null response that
        // sendRequest passes when offline gives "net errresponse is null".
        String message = "net err" + (response == null ? "response is null" :
                (response.get() == null ? "o is null " : response.get().toString()));
        // loginType 0 selects the login listener; any other value goes to the switch-account
        // listener, and a missing listener means nobody is told.
        if (OS3LoginActivity.loginType == 0) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (loginListener != null) {
                loginListener.osLoginFail(message);
            }
        } else {
            OSSwitchAccountListener switchAccountListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if (switchAccountListener != null) {
                switchAccountListener.osLoginFail(message);
            }
        }
        // Runs after the listener is told, so the listener gets the failure before the notice is
        // posted.
        accountApi.notifyNetworkError();
        StringBuilder builder = new StringBuilder("onFailed = ");
        String reason = response == null ? "response is null" :
                (response.get() == null ? "o is null " : response.get().toString());
        AppConfig.println(builder.append(reason).toString());
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
