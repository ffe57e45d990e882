/*
 * Receives the outcome of the SMS code request made in RegisterSmsCallback. Success keeps the
 * returned serial; failure shows the message and stops the send button's countdown, so the button
 * can be used again.
 */
package com.melretec.ossdk.agent.ui;

import com.melretec.ossdk.agent.callback.StatusCallback;
import com.melretec.ossdk.agent.util.ToastUtil;

final class RegisterSendCodeCallback implements StatusCallback
{
    final OSPhoneRegisterActivity activity;
    
    RegisterSendCodeCallback(OSPhoneRegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onStatus(String serial)
    {
        // Stores the serial statically, where RegisterSubmitClick reads it on submit.
        OSPhoneRegisterActivity.serial = serial;
    }
    
    @Override
    public final void onFailure(String msg)
    {
        ToastUtil.showToast(msg);
        activity.sendCodeButton.stopCountdown();
    }
}
