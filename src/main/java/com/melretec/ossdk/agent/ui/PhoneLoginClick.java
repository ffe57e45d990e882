/*
 * Handles the phone login button. It reads and trims the phone and password fields and stops with
 * a toast at the first one that fails its ConfigReader check. Otherwise it calls
 * AccountApi.loginByPhone with the shown area code and the save-password choice, then reports a
 * stat event. The activity's lastClickTime, shared with no other handler here, throttles repeated
 * taps.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.util.ConfigReader;

/**
 * 手机登录页登录按钮点击事件
 */
final class PhoneLoginClick implements View.OnClickListener
{
    final OSPhoneLoginActivity activity;
    
    PhoneLoginClick(OSPhoneLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        String phone = activity.phoneInput.getText().toString().trim();
        String pwd = activity.passwordInput.getText().toString().trim();
        if (!ConfigReader.isPhoneNumber(phone) || TextUtils.isEmpty(phone))
        {
            OSPhoneLoginActivity.showToast("fyos_account_is_not_phone_num");
            return;
        }
        
        if (TextUtils.isEmpty(pwd) || !ConfigReader.isValidPassword(pwd))
        {
            OSPhoneLoginActivity.showToast("fyos_input_correct_pwd");
            return;
        }
        
        String areaCode = activity.areaCodeText.getText().toString();
        long time = System.currentTimeMillis();
        // Only a tap more than 2000 ms after the last accepted one logs in. A tap 1500 ms later
        // shows the too-fast toast and leaves lastClickTime unchanged, so the window still counts
        // from the accepted tap.
        if (time - activity.lastClickTime > 2000L)
        {
            activity.lastClickTime = System.currentTimeMillis();
            AccountApi.getInstance().loginByPhone(activity.activity, areaCode, phone, pwd, activity.savePasswordCheck.isChecked());
            StatReporter.getInstance().reportRoleEvent("104", null, 0);
        }
        else
        {
            OSPhoneLoginActivity.showToast("fyos_click_so_fast");
        }
    }
}
