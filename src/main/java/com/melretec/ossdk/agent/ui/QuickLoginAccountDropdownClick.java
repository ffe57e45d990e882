/*
 * Toggles the saved-account popup on the quick login screen. When the popup is closed, a click
 * reloads the valid users and shows the popup below the account layout only if there are two or
 * more, so a single account gives nothing to pick. The list adapter is created on the first
 * opening and reused afterwards.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.accountlist.UserListAdapter;
import com.melretec.ossdk.agent.util.AccountStore;

final class QuickLoginAccountDropdownClick implements View.OnClickListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginAccountDropdownClick(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
        }
        else
        {
            activity.accounts = AccountStore.getValidUsers();
            if (activity.accounts.size() > 1)
            {
                // The first opening builds the adapter and binds it to the popup and the list;
                // later openings only push the current user and the fresh list, and
                // notifyDataSetChanged redraws the rows.
                if (activity.accountAdapter == null)
                {
                    activity.accountAdapter = new UserListAdapter(activity.activity, activity.currentUser);
                    activity.accountAdapter.setPopupWindow(activity.popupWindow);
                    activity.accountAdapter.setUsers(activity.accounts);
                    activity.accountList.setAdapter(activity.accountAdapter);
                }
                else
                {
                    activity.accountAdapter.setCurrentUser(activity.currentUser);
                    activity.accountAdapter.setUsers(activity.accounts);
                    activity.accountAdapter.notifyDataSetChanged();
                }
                
                activity.popupWindow.setWidth(activity.accountLayout.getWidth());
                activity.popupWindow.setFocusable(true);
                activity.popupWindow.showAsDropDown(activity.accountLayout);
                activity.popupWindow.update();
            }
        }
    }
}
