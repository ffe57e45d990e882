/*
 * Closes the recovery-mode selection screen by finishing it, without the cancel notification that
 * RecoveryModeLogoutClick sends.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class RecoveryModeCloseClick implements View.OnClickListener
{
    final OSSelectRecoveryModeActivity activity;
    
    RecoveryModeCloseClick(OSSelectRecoveryModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
