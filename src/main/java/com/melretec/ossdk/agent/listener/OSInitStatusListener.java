package com.melretec.ossdk.agent.listener;

/**
 * Init progress of the SDK: 3 = game id or zone id missing, 8 = init complete.
 */
public interface OSInitStatusListener {
    /**
     * Compare status with 3 and 8; msg is only descriptive text.
     */
    void callbackStatus(int status, String msg);
}
