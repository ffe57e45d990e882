/*
 * Cancels quick login: it tells the SDK's login listener that login was cancelled, or logs an
 * error when none is registered, then finishes every activity on the stack and exits the app.
 */
package com.melretec.ossdk.agent.ui;

import android.util.Log;
import android.view.View;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.manager.ActivityStack;

final class QuickLoginCancelClick implements View.OnClickListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginCancelClick(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        OSLoginListener listener = FoyoOSSDK.getInstance().getLoginListener();
        if (listener != null)
        {
            listener.osLoginCancel();
        }
        else
        {
            Log.e("OSSDK", "osLoginListener is null");
        }
        // Runs whether or not a listener was notified.
        ActivityStack.finishAll();
        ActivityStack.exitApp();
    }
}
