/*
 * Abandons login from phone registration: it sends the login-cancel notification, then finishes
 * every activity on the stack and exits the app.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.manager.ActivityStack;

final class RegisterLogoutClick implements View.OnClickListener
{
    final OSPhoneRegisterActivity activity;
    
    RegisterLogoutClick(OSPhoneRegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        OSPhoneRegisterActivity.notifyLoginCancel();
        ActivityStack.finishAll();
        ActivityStack.exitApp();
    }
}
