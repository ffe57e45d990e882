/*
 * Reacts to changes in the account store for the quick login screen: while any valid user remains,
 * the screen reloads its accounts, and once none is left the screen is finished.
 */
package com.melretec.ossdk.agent.ui;

import java.util.List;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.observer.Listener;
import com.melretec.ossdk.agent.util.AccountStore;

final class QuickLoginAccountsListener implements Listener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginAccountsListener(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onChanged()
    {
        List<UserInfo> result = AccountStore.getValidUsers();
        if (!result.isEmpty())
        {
            activity.loadAccounts();
        }
        else
        {
            activity.activity.finish();
        }
    }
}
