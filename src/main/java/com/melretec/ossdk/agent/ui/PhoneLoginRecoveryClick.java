/*
 * Opens the recovery-mode selection screen from phone login, passing the shared
 * BaseActivity.loginType on as the loginType extra.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

/**
 * 手机登录页找回密码点击事件
 */
final class PhoneLoginRecoveryClick implements View.OnClickListener
{
    final OSPhoneLoginActivity activity;
    
    PhoneLoginRecoveryClick(OSPhoneLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity.activity, OSSelectRecoveryModeActivity.class);
        intent.putExtra("loginType", BaseActivity.loginType);
        activity.startActivity(intent);
    }
}
