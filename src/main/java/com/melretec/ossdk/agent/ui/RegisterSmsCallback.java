/*
 * Drives the send-code button on the phone registration screen. canSendCode validates the phone
 * number and answers whether sending may go ahead. onCountdownStart requests the SMS code, with
 * RegisterSendCodeCallback taking the result. onSendBlocked shows a prompt for a valid number.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.widget.SendAgainCallback;

final class RegisterSmsCallback implements SendAgainCallback
{
    final OSPhoneRegisterActivity activity;
    
    RegisterSmsCallback(OSPhoneRegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final boolean canSendCode()
    {
        // Spaces are removed as well as ends trimmed, so "12 34 56" is checked as "123456".
        String phone = activity.phoneInput.getText().toString().trim().replace(" ", "");
        if (!ConfigReader.isPhoneNumber(phone) || TextUtils.isEmpty(phone))
        {
            OSPhoneRegisterActivity.showToast("fyos_account_is_not_phone_num");
            return false;
        }
        return true;
    }
    
    @Override
    public final void onSendBlocked()
    {
        OSPhoneRegisterActivity.showToast("fyos_please_input_valid_num");
    }
    
    @Override
    public final void onCountdownStart()
    {
        // Stripped as in canSendCode and on submit, so the code is sent to the number it is verified for.
        String phone = activity.phoneInput.getText().toString().trim().replace(" ", "");
        String areaCode = activity.areaCodeText.getText().toString().trim();
        // Type "1" is sent when registering and "3" in password recovery.
        String type = activity.isRegistering() ? "1" : "3";
        AccountApi.getInstance().sendSmsCode(activity.activity, type, areaCode, phone, activity.sendCodeCallback);
    }
}
