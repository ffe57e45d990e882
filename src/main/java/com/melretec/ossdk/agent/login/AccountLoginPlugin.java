/*
 * Starts an account login check by passing the user id and token, an empty string and 4 to
 * AccountApi.checkLogin, with LoginCheckListener handling the outcome.
 */
package com.melretec.ossdk.agent.login;

import android.app.Activity;

import com.melretec.ossdk.agent.callback.AccountApi;

public final class AccountLoginPlugin {
    AccountLoginPlugin() {
    }

    public final void login(Activity activity, String userId, String token,LoginFailureCallback failureCallback) {
        AccountApi.getInstance().checkLogin(activity, userId, token, "", 4, new LoginCheckListener(this, activity, failureCallback));
    }
}
