/*
 * Lets the quick login screen register itself as a popup dismiss listener; onDismiss takes no
 * action.
 */
package com.melretec.ossdk.agent.ui;

import android.widget.PopupWindow;

final class QuickLoginDismissListener implements PopupWindow.OnDismissListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginDismissListener(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss()
    {
    }
}
