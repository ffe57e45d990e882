/*
 * Closes the set-password screen by finishing it; unlike SettingPwdLogoutClick it sends no cancel
 * notification.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class SettingPwdCloseClick implements View.OnClickListener
{
    final OSSettingPwdActivity activity;
    
    SettingPwdCloseClick(OSSettingPwdActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
