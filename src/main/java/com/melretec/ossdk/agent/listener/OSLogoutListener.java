package com.melretec.ossdk.agent.listener;

/**
 * The game's logout listener.
 */
public interface OSLogoutListener {
    /**
     * The names start upper-case; implementations must keep this exact spelling.
     */
    void LogoutSuccess();

    void LogoutFailed();
}
