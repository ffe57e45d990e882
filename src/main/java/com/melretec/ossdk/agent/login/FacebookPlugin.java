/*
 * Runs Facebook login. login() stores the SDK's current activity and starts a read-permission
 * login for public_profile. The host must forward onActivityResult so that CallbackManager
 * delivers the result to FacebookLoginCallback, which then calls reportFacebookLogin.
 */
package com.melretec.ossdk.agent.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.AccountApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

public final class FacebookPlugin {

    private CallbackManager callbackManager;

    FacebookPlugin() {
        // The callback is registered once, in the constructor, and the holder creates only one
        // instance.
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    private Activity activity;

    public void reportFacebookLogin(String userid, String token) {
        String params = "";
        try {
            // URLEncoder turns a space into '+', so the user id "a b" gives "userid=a+b". UTF-8 is
            // a charset every Java platform must support, so params is always built.
            params = "userid=" + URLEncoder.encode(userid, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AccountApi.getInstance().loginByAuthId(activity,"102",params);
    }

    public void login() {
        activity = FoyoOSSDK.getInstance().getActivity();
        LoginManager loginManager = LoginManager.getInstance();
        // Each setter is given the value it already has, so the audience and login behavior stay
        // unchanged.
        loginManager.setDefaultAudience(loginManager.getDefaultAudience());
        loginManager.setLoginBehavior(loginManager.getLoginBehavior());
        loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
