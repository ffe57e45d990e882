/*
 * Base class with default hooks: enabled by default, and nothing happens when the service becomes
 * ready.
 */
package com.melretec.ossdk.agent.googlepay;

public abstract class PayCallbackAdapter {

    public boolean isEnabled() {
        return true;
    }

    public void onServiceReady() {
    }
}
