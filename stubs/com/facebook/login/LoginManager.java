/* Stand-in for the Facebook SDK's LoginManager (com.facebook.login): starts the login screen
 * stand-in (com.facebook.FacebookActivity) for result with REQUEST_CODE and turns that result, handed
 * to the registered CallbackManager, into the callback: the extras are listed in FacebookActivity. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Facebook login and logout.
 */
public class LoginManager {
    /**
     * Request code of the login screen: the CallbackManager passes on the results of this code only,
     * so it differs from the project's own request codes.
     */
    private static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public DefaultAudience getDefaultAudience() {
        return defaultAudience;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    /**
     * Makes the callback manager pass login results to the callback.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                // The result code is ignored and only the extras decide, whereas the SDK treats
                // RESULT_CANCELED as a cancel.
                deliver(data, callback);
                return true;
            }
        });
    }

    /**
     * Starts the login screen for result.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored here; the SDK requests them at login.
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    /**
     * Logs out; the stand-in keeps no session, so there is nothing to forget.
     */
    public void logOut() {
    }

    private static void deliver(Intent data, FacebookCallback<LoginResult> callback) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.isEmpty()) {
            callback.onCancel();
        } else if (extras.containsKey(FacebookActivity.EXTRA_ERROR)) {
            callback.onError(new FacebookException(extras.getString(FacebookActivity.EXTRA_ERROR)));
        } else {
            AccessToken accessToken = new AccessToken(extras.getString(FacebookActivity.EXTRA_TOKEN),
                    extras.getString(FacebookActivity.EXTRA_USER_ID));
            callback.onSuccess(new LoginResult(accessToken));
        }
    }
}
