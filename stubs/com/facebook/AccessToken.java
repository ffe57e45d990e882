/* Stand-in for the Facebook SDK's AccessToken (com.facebook): the token and user id of a Facebook
 * login; the current one is set by a successful login and cleared by LoginManager.logOut. */
package com.facebook;

/**
 * A Facebook access token.
 */
public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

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

    /**
     * The token of the logged-in user, or null.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
