/* Stand-in for the Facebook SDK's DefaultAudience (com.facebook.login): who sees what the app
 * publishes; only the default is used. */
package com.facebook.login;

/**
 * Audience of published content.
 */
public enum DefaultAudience {
    /**
     * The SDK also has NONE, ONLY_ME and EVERYONE.
     */
    FRIENDS
}
