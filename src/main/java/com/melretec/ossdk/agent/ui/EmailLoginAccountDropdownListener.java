/*
 * Toggles the saved-account dropdown under the account field. A click while the popup shows only
 * closes it. Otherwise the keyboard is hidden, the list is reloaded from AccountStore, and the
 * popup is shown under accountLayout at that layout's width.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.accountlist.UserListAdapter;
import com.melretec.ossdk.agent.util.AccountStore;

final class EmailLoginAccountDropdownListener implements View.OnClickListener {

    final OSEmailLoginActivity activity;

    EmailLoginAccountDropdownListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.userListPopup.isShowing()) {
            activity.userListPopup.dismiss();
            return;
        }
        activity.hideKeyboard();
        // The list is reloaded on every open, and an empty list returns before anything is shown,
        // so no empty popup appears.
        activity.userList = AccountStore.getAccountList();
        if (activity.userList.size() <= 0) {
            return;
        }
        // The adapter is built once, on the first open that finds accounts; later opens only ask
        // it to redraw.
        if (activity.userListAdapter == null) {
            activity.userListAdapter = new UserListAdapter(activity.activity);
            activity.userListAdapter.setPopupWindow(activity.userListPopup);
            activity.userListAdapter.setUsers(activity.userList);
            activity.userListView.setAdapter(activity.userListAdapter);
        } else {
            activity.userListAdapter.notifyDataSetChanged();
        }
        activity.userListPopup.setWidth(activity.accountLayout.getWidth());
        // Focusable so the popup takes input while it is open.
        activity.userListPopup.setFocusable(true);
        activity.userListPopup.showAsDropDown(activity.accountLayout);
        activity.userListPopup.update();
    }
}
