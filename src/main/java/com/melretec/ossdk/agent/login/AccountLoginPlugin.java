package com.melretec.ossdk.agent.login;

import android.app.Activity;

import com.melretec.ossdk.agent.callback.AccountApi;

public final class AccountLoginPlugin {
    AccountLoginPlugin() {
    }

    public final void login(Activity activity, String account, String password,LoginFailureCallback failureCallback) {
        AccountApi.getInstance().checkLogin(activity, account, password, "", 4, new LoginCheckListener(this, activity, failureCallback));
    }
}
