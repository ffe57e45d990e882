/* Stand-in for the Facebook SDK's LoginBehavior (com.facebook.login): how the login screen is shown;
 * only the default is used. */
package com.facebook.login;

/**
 * Way of logging in.
 */
public enum LoginBehavior {
    /**
     * The SDK defines other behaviors too, such as WEB_ONLY.
     */
    NATIVE_WITH_FALLBACK
}
