/*
 * Opens the phone registration screen from phone login with the shared loginType and both fromType
 * and fromType2 set to 1. RegisterBackClick opens email registration when the register screen's
 * fromType2 is 1.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

/**
 * 手机登录页注册按钮点击事件
 */
final class PhoneLoginRegisterClick implements View.OnClickListener
{
    final OSPhoneLoginActivity activity;
    
    PhoneLoginRegisterClick(OSPhoneLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity.activity, OSPhoneRegisterActivity.class);
        intent.putExtra("loginType", BaseActivity.loginType);
        intent.putExtra("fromType2", 1);
        intent.putExtra("fromType", 1);
        activity.startActivity(intent);
    }
}
