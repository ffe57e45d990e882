/* Stand-in for the Facebook SDK's LoginResult (com.facebook.login): the outcome of a successful
 * login. */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful login: its access token.
 */
public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
