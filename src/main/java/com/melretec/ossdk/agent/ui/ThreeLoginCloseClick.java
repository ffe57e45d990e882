/*
 * Closes the third-party login screen: it sends the login-cancel notification first, then finishes
 * this screen only, leaving the rest of the activity stack in place.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class ThreeLoginCloseClick implements View.OnClickListener
{
    final OS3LoginActivity activity;
    
    ThreeLoginCloseClick(OS3LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        OS3LoginActivity.notifyLoginCancel();
        activity.finish();
    }
}
