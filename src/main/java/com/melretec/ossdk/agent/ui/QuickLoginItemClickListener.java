/*
 * Makes the tapped row of the account popup the current user, then refreshes the icon and the
 * shown account and closes the popup.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.AdapterView;

final class QuickLoginItemClickListener implements AdapterView.OnItemClickListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginItemClickListener(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.accountList == null)
        {
            return;
        }
        // position indexes accounts, the list handed to the adapter when the popup opened, so row
        // 2 selects accounts.get(2).
        activity.currentUser = activity.accounts.get(position);
        activity.updateAccountIcon();
        activity.showCurrentAccount();
        activity.popupWindow.dismiss();
    }
}
