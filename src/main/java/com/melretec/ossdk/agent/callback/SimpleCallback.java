/*
 * Signals that a step succeeded; RequestCallback calls it after a successful server result.
 */
package com.melretec.ossdk.agent.callback;

public interface SimpleCallback {
    void onReady();
}
