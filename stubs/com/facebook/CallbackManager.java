/* Stand-in for the Facebook SDK's CallbackManager (com.facebook): the host activity hands it every
 * activity result; it passes those of a request code registered on it (CallbackManagerImpl) on. */
package com.facebook;

import android.content.Intent;

/**
 * Routes activity results to the Facebook callbacks registered on it.
 */
public interface CallbackManager {

    /**
     * True when the request code belongs to a registered callback, which then got the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
