/*
 * Submits email login. The trimmed account and password are checked in order, and each failure
 * shows its own toast. A valid pair goes to AccountApi.loginByEmail along with the save-password
 * checkbox state, followed by stat event "104".
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.util.ConfigReader;

final class EmailLoginSubmitListener implements View.OnClickListener {

    final OSEmailLoginActivity activity;

    EmailLoginSubmitListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String account = activity.accountInput.getText().toString().trim();
        final String password = activity.passwordInput.getText().toString().trim();

        // The account must pass the email check and be non-empty; the password must be non-empty
        // and pass isValidPassword.
        if (!ConfigReader.isValidEmail(account) || TextUtils.isEmpty(account)) {
            OSEmailLoginActivity.showToast("fyos_account_is_not_email");
            return;
        }
        if (TextUtils.isEmpty(password) || !ConfigReader.isValidPassword(password)) {
            OSEmailLoginActivity.showToast("fyos_input_correct_pwd");
            return;
        }

        final long now = System.currentTimeMillis();
        // Throttle: a click within 2000 ms of the last accepted one is refused with a toast. For
        // example, last accepted at 10000 and a click at 11500 gives 1500, not over 2000, so it is
        // rejected. Invalid input never updates lastClickTime.
        if (now - activity.lastClickTime > 2000L) {
            activity.lastClickTime = now;
            AccountApi.getInstance().loginByEmail(activity.activity, account, password, this.activity.savePasswordCheck.isChecked());
            StatReporter.getInstance().reportRoleEvent("104", null, 0);
            return;
        }
        OSEmailLoginActivity.showToast("fyos_click_so_fast");
    }
}
