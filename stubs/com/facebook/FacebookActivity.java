/* Stand-in for the Facebook SDK's login screen (com.facebook.FacebookActivity). The screen is not
 * rebuilt: it finishes at once, so on its own it ends as a cancelled login. A test delivers the
 * result the user would have given with Robolectric's shadowOf(activity).receiveResult(intent,
 * resultCode, data) for the intent that LoginManager started, data carrying the extras named here
 * (read by LoginManager):
 *   "token" and "userId" (Strings) -> onSuccess(LoginResult) with that AccessToken;
 *   "error" (String message)       -> onError(FacebookException(message));
 *   no extras (or no data)         -> onCancel(). */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Facebook login screen; finishes without a result.
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_ERROR = "error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
