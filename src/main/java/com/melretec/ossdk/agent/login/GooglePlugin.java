/*
 * Runs Google Sign-In. signIn reads google_client_id from the app metadata, builds a client that
 * asks for an ID token and email, and starts the sign-in intent with request code 9002. The host
 * must forward onActivityResult, which, for that code, reads the signed-in account and sends its
 * URL-encoded id and ID token to AccountApi.loginByAuthId. The activity that signIn stores is the
 * one used for that login call. signOut acts only on a client that signIn created.
 */
package com.melretec.ossdk.agent.login;

import android.app.Activity;
import android.content.Intent;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class GooglePlugin {
    private GoogleSignInClient signInClient;
    private Activity activity;

    GooglePlugin() {
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 9002) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in did not succeed. The catch below
                // prints it and shows it as a toast, and no login call is made.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Several account fields are copied, but only id and idToken go into params.
                GoogleUserInfo googleUserInfo = new GoogleUserInfo();
                // Name, email address, and profile photo Url
                googleUserInfo.displayName = account.getDisplayName();
                googleUserInfo.email = account.getEmail();

                googleUserInfo.familyName = account.getFamilyName();
                googleUserInfo.givenName = account.getGivenName();

                googleUserInfo.id = account.getId();
                googleUserInfo.idToken = account.getIdToken();

                googleUserInfo.serverAuthCode = account.getServerAuthCode();
                googleUserInfo.photoUrl = account.getPhotoUrl();

                String params = "";
                try {
                    params = "id=" + URLEncoder.encode(googleUserInfo.id, "UTF-8") + "&idToken=" + URLEncoder.encode(googleUserInfo.idToken, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Uses the activity stored by signIn, not the SDK's current one. The Facebook path
                // passes "102" here instead of "101".
                AccountApi.getInstance().loginByAuthId(activity,"101",params);
            } catch (ApiException e) {
                e.printStackTrace();
                ToastUtil.showToast(e.toString());
            }
        } else {
            ToastUtil.showToast("requestCode != RC_SIGN_IN  requestCode = ".concat(String.valueOf(requestCode)));
        }
    }

    /**
     * Synchronized, so concurrent calls cannot interleave their writes to activity and
     * signInClient.
     */
    public synchronized void signIn() {
        Activity activity = FoyoOSSDK.getInstance().getActivity();
        String googleClientId = ConfigReader.readMetaData(activity, "google_client_id");
        // Empty metadata stops here with a toast, leaving the earlier activity and client as they
        // were.
        if ("".equals(googleClientId)) {
            ToastUtil.showToast("google login param init failed");
        } else {
            this.activity = activity;
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(googleClientId)
                    .requestEmail()
                    .build();

            signInClient = GoogleSignIn.getClient(activity, gso);
            Intent signInIntent = signInClient.getSignInIntent();
            if (null != this.activity) {
                this.activity.startActivityForResult(signInIntent, 9002);
            }
        }
    }

    /**
     * A no-op until signIn has created a client.
     */
    public void signOut() {
        if (null != signInClient) {
            signInClient.signOut().addOnCompleteListener(new GoogleSignOutListener(this));
        }
    }
}
