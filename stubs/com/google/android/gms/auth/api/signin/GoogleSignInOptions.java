/* Stand-in for Google Sign-In's GoogleSignInOptions (com.google.android.gms.auth.api.signin): what
 * the sign-in asks for. The sign-in screen stand-in asks nothing, so the options keep nothing. */
package com.google.android.gms.auth.api.signin;

/**
 * Sign-in configuration, made with {@link Builder}.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    GoogleSignInOptions() {
    }

    /**
     * Builds options starting from existing ones.
     */
    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Ignored here; Google Sign-In requests an ID token.
         */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
