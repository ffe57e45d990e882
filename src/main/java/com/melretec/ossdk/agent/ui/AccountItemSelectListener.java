/*
 * Handles a tap on a saved-account row: the entry at the tapped position in the activity's
 * userList fills the account and password inputs, then the dropdown popup is dismissed.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melretec.ossdk.agent.model.UserInfo;

final class AccountItemSelectListener implements AdapterView.OnItemClickListener {

    final OSEmailLoginActivity activity;

    AccountItemSelectListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.userListView == null) {
            return;
        }
        // Position indexes activity.userList directly, so rows must line up with that list; a null
        // entry leaves the inputs untouched.
        final UserInfo user = activity.userList.get(position);
        if (user == null) {
            return;
        }
        activity.accountInput.setText(user.getEmail());
        activity.passwordInput.setText(user.getPassword());
        activity.userListPopup.dismiss();
    }
}
