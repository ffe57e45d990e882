/*
 * Chooses email recovery: it ticks the email option and unticks the phone one so only one shows as
 * chosen, then opens the forgot-password screen with the shared loginType.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

final class RecoveryModeEmailClick implements View.OnClickListener
{
    final OSSelectRecoveryModeActivity activity;
    
    RecoveryModeEmailClick(OSSelectRecoveryModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.phoneCodeCheck.setChecked(false);
        activity.emailCodeCheck.setChecked(true);
        Intent intent = new Intent(activity, OSForgetPasswordActivity.class);
        intent.putExtra("loginType", BaseActivity.loginType);
        activity.startActivity(intent);
    }
}
