/*
 * Logs in with the selected saved account's user id and token; taps are ignored while no account
 * is selected.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.callback.StatReporter;

final class QuickLoginConfirmClick implements View.OnClickListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginConfirmClick(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (activity.currentUser == null)
        {
            return;
        }
        else
        {
            long time = System.currentTimeMillis();
            // Taps within 2000 ms of the last accepted one are dropped with no toast, so a double
            // tap sends a single token login.
            if (time - activity.lastClickTime > 2000L)
            {
                activity.lastClickTime = System.currentTimeMillis();
                OSQuickLoginActivity.loginWithToken(activity, activity.currentUser.getUserId(), activity.currentUser.getToken());
                StatReporter.getInstance().reportRoleEvent("104", null, 0);
            }
        }
    }
}
