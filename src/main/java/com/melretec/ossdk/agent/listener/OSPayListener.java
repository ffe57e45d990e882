package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.PayResult;

/**
 * The game's payment listener; onGpStatus reports a failure with its reason.
 */
public interface OSPayListener {
    void onSuccess(PayResult result);

    /**
     * status is the failure reason text; success and cancel have their own methods.
     */
    void onGpStatus(String status);

    void onCancel();
}
