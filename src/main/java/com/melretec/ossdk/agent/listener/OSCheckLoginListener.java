package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.LoginRequest;

/**
 * Result of checking a stored login (token re-login or quick login).
 */
public interface OSCheckLoginListener {
    void checkSuccess(LoginRequest request);

    /**
     * No reason is given; the stored login could not be used.
     */
    void checkFailed();
}
