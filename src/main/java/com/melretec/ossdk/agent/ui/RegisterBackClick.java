/*
 * Handles back on the phone registration screen: when fromType2 is 1 it opens email registration,
 * passing fromType2 1 and the shared loginType on; otherwise it simply finishes the screen.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

final class RegisterBackClick implements View.OnClickListener
{
    final OSPhoneRegisterActivity activity;
    
    RegisterBackClick(OSPhoneRegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (activity.fromType2 == 1)
        {
            Intent intent = new Intent(activity.activity, OSEmailRegisterActivity.class);
            intent.putExtra("fromType2", 1);
            intent.putExtra("loginType", BaseActivity.loginType);
            activity.startActivity(intent);
        }
        else
            activity.finish();
    }
}
