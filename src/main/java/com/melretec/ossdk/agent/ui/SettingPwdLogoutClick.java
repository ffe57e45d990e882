/*
 * Abandons login from the set-password screen: it sends the login-cancel notification, then
 * finishes every activity on the stack and exits the app.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.manager.ActivityStack;

final class SettingPwdLogoutClick implements View.OnClickListener
{
    final OSSettingPwdActivity activity;
    
    SettingPwdLogoutClick(OSSettingPwdActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        OSSettingPwdActivity.notifyLoginCancel();
        ActivityStack.finishAll();
        ActivityStack.exitApp();
    }
}
