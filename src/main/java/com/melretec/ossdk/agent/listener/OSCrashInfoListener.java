package com.melretec.ossdk.agent.listener;

/**
 * Receives reports of unexpected states (e.g. a purchase without a Google order id): a ready-made
 * message text and the raw detail.
 */
public interface OSCrashInfoListener {
    /**
     * message is ready to show or log; detail holds the raw data.
     */
    void crashInfo(String message, String detail);
}
