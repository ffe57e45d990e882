/*
 * Closes the quick login screen by finishing it, without the cancel callback to the login listener
 * that QuickLoginCancelClick sends.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class QuickLoginCloseClick implements View.OnClickListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginCloseClick(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
