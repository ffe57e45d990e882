/*
 * Popup dismiss callback holding an OSEmailLoginActivity; onDismiss has an empty body, so a
 * dismissal runs no further code here.
 */
package com.melretec.ossdk.agent.ui;

import android.widget.PopupWindow;

final class AccountDropdownDismissListener implements PopupWindow.OnDismissListener {

    final OSEmailLoginActivity activity;

    AccountDropdownDismissListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }
}
