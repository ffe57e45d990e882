/*
 * Abandons login from the recovery-mode screen: it sends the login-cancel notification first, then
 * finishes every activity on the stack and exits the app.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.manager.ActivityStack;

final class RecoveryModeLogoutClick implements View.OnClickListener
{
    final OSSelectRecoveryModeActivity activity;
    
    RecoveryModeLogoutClick(OSSelectRecoveryModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        OSSelectRecoveryModeActivity.notifyLoginCancel();
        ActivityStack.finishAll();
        ActivityStack.exitApp();
    }
}
