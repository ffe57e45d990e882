/* Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin): makes the
 * client and reads the sign-in screen's result. The result extras are listed in
 * internal.SignInHubActivity: an account from "id", "idToken", "email", ...; ApiException(code) for
 * an "error" int extra; ApiException(12501) (cancelled) when the result has no extras. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Entry to Google sign-in.
 */
public final class GoogleSignIn {
    /**
     * Status code of a cancelled sign-in; the code shows it to the person in a toast.
     */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The options are ignored, so the account holds whatever the result extras give, not only
        // what was requested.
        return new GoogleSignInClient(activity);
    }

    /**
     * Turns the sign-in screen's result into a completed task.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.isEmpty()) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        if (extras.containsKey(SignInHubActivity.EXTRA_ERROR)) {
            return Tasks.forException(new ApiException(extras.getInt(SignInHubActivity.EXTRA_ERROR)));
        }
        String photoUrl = extras.getString(SignInHubActivity.EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(
                extras.getString(SignInHubActivity.EXTRA_ID),
                extras.getString(SignInHubActivity.EXTRA_ID_TOKEN),
                extras.getString(SignInHubActivity.EXTRA_EMAIL),
                extras.getString(SignInHubActivity.EXTRA_DISPLAY_NAME),
                extras.getString(SignInHubActivity.EXTRA_GIVEN_NAME),
                extras.getString(SignInHubActivity.EXTRA_FAMILY_NAME),
                photoUrl == null ? null : Uri.parse(photoUrl),
                extras.getString(SignInHubActivity.EXTRA_SERVER_AUTH_CODE));
        return Tasks.forResult(account);
    }
}
