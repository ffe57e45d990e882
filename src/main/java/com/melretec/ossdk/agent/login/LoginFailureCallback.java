/*
 * Called by LoginCheckListener when a login check fails. It takes no arguments.
 */
package com.melretec.ossdk.agent.login;

public interface LoginFailureCallback {
    void onFailure();
}
