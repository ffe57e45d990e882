/*
 * Handles the SMS code check result. On success it opens the set-password screen with the area
 * code, mobile, serial and code held from construction, plus the screen's fromType and the shared
 * loginType. On error it shows the message as text.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;

import com.melretec.ossdk.agent.callback.ResultListener;

final class RegisterVerifyCallback implements ResultListener
{
    final OSPhoneRegisterActivity activity;
    /**
     * Held in final fields, so later edits to the form do not change what the set-password screen
     * receives.
     */
    final String areaCode;
    final String mobile;
    final String serial;
    final String smsCode;
    
    RegisterVerifyCallback(OSPhoneRegisterActivity activity, String areaCode, String mobile, String serial, String smsCode)
    {
        this.activity = activity;
        this.areaCode = areaCode;
        this.mobile = mobile;
        this.serial = serial;
        this.smsCode = smsCode;
    }
    
    @Override
    public final void onSuccess()
    {
        Intent intent = new Intent(activity.activity, OSSettingPwdActivity.class);
        intent.putExtra("fromType", activity.fromType);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("mobile", mobile);
        intent.putExtra("serial", serial);
        intent.putExtra("smscode", smsCode);
        intent.putExtra("loginType", BaseActivity.loginType);
        activity.startActivity(intent);
    }
    
    @Override
    public final void onError(String msg)
    {
        OSPhoneRegisterActivity.showToastText(msg);
    }
}
