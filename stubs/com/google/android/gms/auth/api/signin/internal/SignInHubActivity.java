/* Stand-in for Google Sign-In's sign-in screen (com.google.android.gms.auth.api.signin.internal.
 * SignInHubActivity). The screen is not rebuilt: it finishes at once, so on its own it ends as a
 * cancelled sign-in. A test delivers the result the user would have given with Robolectric's
 * shadowOf(activity).receiveResult(intent, resultCode, data), data carrying the extras named here
 * (read by GoogleSignIn.getSignedInAccountFromIntent):
 *   "id", "idToken", "email", "displayName", "givenName", "familyName", "serverAuthCode" (Strings),
 *   "photoUrl" (String, parsed as a Uri)  -> the signed-in account;
 *   "error" (int status code)             -> the task fails with ApiException(code);
 *   no extras (or no data)                -> the task fails with ApiException(12501), cancelled. */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Google sign-in screen; finishes without a result.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    public static final String EXTRA_FAMILY_NAME = "familyName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";
    public static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";
    public static final String EXTRA_ERROR = "error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
