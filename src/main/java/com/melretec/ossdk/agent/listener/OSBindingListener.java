package com.melretec.ossdk.agent.listener;

/**
 * Result of binding a guest account to a full account (upgrade) through the float menu.
 */
public interface OSBindingListener {
    /**
     * Success carries no data; failure carries only a message text.
     */
    void bindSuccess();

    void bindFailed(String message);
}
