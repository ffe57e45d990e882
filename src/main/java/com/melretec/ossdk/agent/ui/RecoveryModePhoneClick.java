/*
 * Chooses phone recovery: it ticks the phone option and unticks the email one, then opens the
 * phone registration screen, which serves both registration and recovery, with fromType 2 and the
 * shared loginType.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

final class RecoveryModePhoneClick implements View.OnClickListener
{
    final OSSelectRecoveryModeActivity activity;
    
    RecoveryModePhoneClick(OSSelectRecoveryModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.phoneCodeCheck.setChecked(true);
        activity.emailCodeCheck.setChecked(false);
        Intent intent = new Intent(activity, OSPhoneRegisterActivity.class);
        intent.putExtra("fromType", 2);
        intent.putExtra("loginType", BaseActivity.loginType);
        activity.startActivity(intent);
    }
}
