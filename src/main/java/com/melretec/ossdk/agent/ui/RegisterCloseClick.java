/*
 * Closes the phone registration screen by finishing it; unlike RegisterLogoutClick it sends no
 * cancel notification.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class RegisterCloseClick implements View.OnClickListener
{
    final OSPhoneRegisterActivity activity;
    
    RegisterCloseClick(OSPhoneRegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
