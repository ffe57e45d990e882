/*
 * Opens the third-party login screen for switching accounts with isVisible true and loginType 0,
 * so its result returns to the quick login screen's onActivityResult under request code 1000.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

final class QuickLoginSwitchClick implements View.OnClickListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginSwitchClick(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity.activity, OS3LoginActivity.class);
        intent.putExtra("isVisible", true);
        intent.putExtra("loginType", 0);
        activity.startActivityForResult(intent, 1000);
    }
}
