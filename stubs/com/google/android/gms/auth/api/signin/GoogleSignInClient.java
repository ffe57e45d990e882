/* Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms.auth.api.signin): gives
 * the intent of the sign-in screen stand-in (internal.SignInHubActivity) and signs out. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Sign-in client of one activity.
 */
public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * The intent to start for result; its result goes to GoogleSignIn.getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }

    /**
     * Signs out; the stand-in keeps no account, so the task is complete at once.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
