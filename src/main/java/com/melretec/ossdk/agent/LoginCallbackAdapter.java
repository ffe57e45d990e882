/*
 * Opens the login screen in view mode 0, without clearing the session, when the silent account
 * login reports failure, using the activity LoginRunnable captured.
 */
package com.melretec.ossdk.agent;

import com.melretec.ossdk.agent.login.LoginFailureCallback;

final class LoginCallbackAdapter implements LoginFailureCallback {
    final LoginRunnable loginRunnable;

    LoginCallbackAdapter(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public final void onFailure() {
        this.loginRunnable.sdk.goLogin(this.loginRunnable.activity, 0, false);
    }
}
