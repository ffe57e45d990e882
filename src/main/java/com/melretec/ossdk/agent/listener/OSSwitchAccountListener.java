package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.LoginRequest;

/**
 * The game's listener for a login made in switch-account mode.
 */
public interface OSSwitchAccountListener {
    /**
     * Same shape as OSLoginListener; BaseActivity uses this one when loginType is not 0.
     */
    void osLoginSuccess(LoginRequest request);

    void osLoginFail(String msg);

    void osLoginCancel();
}
