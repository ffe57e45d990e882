/* Stand-in for the Facebook SDK's AccessToken (com.facebook): the token and user id of a Facebook
 * login. */
package com.facebook;

/**
 * A Facebook access token.
 */
public class AccessToken {
    private final String token;
    private final String userId;

    /**
     * The Facebook SDK's constructor also takes an application id and permissions.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
