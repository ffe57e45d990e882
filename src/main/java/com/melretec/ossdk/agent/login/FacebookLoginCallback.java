/*
 * Receives the Facebook login result registered by FacebookPlugin. On success it takes the user id
 * and token from the access token and passes them to reportFacebookLogin. An error or a cancel
 * only shows a toast.
 */
package com.melretec.ossdk.agent.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.melretec.ossdk.agent.util.ToastUtil;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookPlugin facebookPlugin;

    FacebookLoginCallback(FacebookPlugin facebookPlugin) {
        this.facebookPlugin = facebookPlugin;

    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        String userId = accessToken.getUserId();
        String token = accessToken.getToken();

        // reportFacebookLogin uses the activity that FacebookPlugin.login stored.
        this.facebookPlugin.reportFacebookLogin(userId, token);
    }

    @Override
    public final void onError(FacebookException e) {
        ToastUtil.showToast("facebook login onError:" + e.toString());
    }

    @Override
    public final void onCancel() {
        ToastUtil.showToast("cancel");
    }

}
