/*
 * Submits the phone number and SMS code on the registration screen. It checks the number, a code
 * of 4 to 6 characters and, when registering, the agreement box, stopping with a toast at the
 * first failure. It then calls verifySmsCode, throttled by lastClickTime.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.util.ConfigReader;

final class RegisterSubmitClick implements View.OnClickListener
{
    final OSPhoneRegisterActivity activity;
    
    RegisterSubmitClick(OSPhoneRegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        String phone = activity.phoneInput.getText().toString().trim().replace(" ", "");
        String areaCode = activity.areaCodeText.getText().toString();
        String smsCode = activity.msgCodeInput.getText().toString().trim();
        if (!ConfigReader.isPhoneNumber(phone) || TextUtils.isEmpty(phone))
        {
            OSPhoneRegisterActivity.showToast("fyos_account_is_not_phone_num");
            return;
        }
        
        int length = smsCode.length();
        // Lengths 4, 5 and 6 pass; "123" or "1234567" is rejected, and an empty code fails the
        // isEmpty test first.
        if (TextUtils.isEmpty(smsCode) || length > 6 || length < 4)
        {
            OSPhoneRegisterActivity.showToast("fyos_please_input_valid_code");
            return;
        }
        
        // The agreement box only has to be ticked when registering.
        if (activity.isRegistering() && !activity.agreementCheck.isChecked())
        {
            OSPhoneRegisterActivity.showToast("fyos_agreement");
            return;
        }
        
        long time = System.currentTimeMillis();
        // Taps within 2000 ms of the last accepted submit are ignored without a toast.
        if (time - activity.lastClickTime > 2000L)
        {
            activity.lastClickTime = System.currentTimeMillis();
            // Passes the displayed area code together with the serial that RegisterSendCodeCallback
            // sets.
            OSPhoneRegisterActivity.verifySmsCode(activity, areaCode, phone, OSPhoneRegisterActivity.serial, smsCode);
        }
    }
}
