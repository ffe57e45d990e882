/*
 * Reports either a status string or a failure message to the caller.
 */
package com.melretec.ossdk.agent.callback;

public interface StatusCallback {
    void onStatus(String status);
    void onFailure(String errorMsg);
}
