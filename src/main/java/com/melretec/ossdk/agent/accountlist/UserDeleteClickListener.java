/*
 * Handles a tap on a row's delete icon in the account popup. Depending on the adapter's mode, it
 * removes that user from the stored login and history records. It then notifies registered
 * observers, redraws the list and closes the popup.
 */
package com.melretec.ossdk.agent.accountlist;

import android.view.View;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.observer.ObserverRegistry;
import com.melretec.ossdk.agent.util.AccountStore;

final class UserDeleteClickListener implements View.OnClickListener {
  final UserInfo userInfo;
  final UserListAdapter adapter;

  UserDeleteClickListener(UserListAdapter adapter, UserInfo userInfo) {
    this.adapter = adapter;
    this.userInfo = userInfo;
  }

  public final void onClick(View v) {
    // Mode 0 clears login and history records; mode 3 clears history and login records. Other
    // modes still notify and dismiss.
    if (adapter.mode == 0) {
      AccountStore.deleteLoginUser(userInfo);
      AccountStore.deleteHistoryUser(userInfo);
    } else if (adapter.mode == 3) {
      AccountStore.deleteHistoryUser(userInfo);
      AccountStore.deleteLoginUser(userInfo);
    }

    ObserverRegistry.notifyListeners();
    adapter.notifyDataSetChanged();
    // setPopupWindow must have been called on the adapter before any row can be tapped.
    adapter.popupWindow.dismiss();
  }
}
