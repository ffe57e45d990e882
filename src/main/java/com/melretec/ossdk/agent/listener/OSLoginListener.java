/*
 * Three login outcomes for the game; BaseActivity calls osLoginCancel when loginType is 0.
 */
package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.LoginRequest;

/**
 * The game's login listener.
 */
public interface OSLoginListener {
    void osLoginSuccess(LoginRequest request);

    void osLoginFail(String msg);

    void osLoginCancel();
}
