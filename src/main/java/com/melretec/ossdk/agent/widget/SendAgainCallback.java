/*
 * Hooks that SendAgainClickListener calls before a send and when a send is blocked or the
 * countdown starts.
 */
package com.melretec.ossdk.agent.widget;

public interface SendAgainCallback {
    boolean canSendCode();
    void    onSendBlocked();
    void    onCountdownStart();
}
