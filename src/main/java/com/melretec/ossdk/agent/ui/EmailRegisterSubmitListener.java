/*
 * Submits email registration after three checks in order: the account is an email, the password is
 * 6 to 20 characters, and the agreement is ticked; each failure shows its own toast. Passing input
 * goes to AccountApi.registerByEmail at most once per 2000 ms, followed by stat event "102".
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.ToastUtil;

final class EmailRegisterSubmitListener implements View.OnClickListener {

    final OSEmailRegisterActivity activity;

    EmailRegisterSubmitListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String account = activity.accountInput.getText().toString().trim().replace(" ", "");
        final String password = activity.passwordInput.getText().toString().trim();

        if (!ConfigReader.isValidEmail(account) || TextUtils.isEmpty(account)) {
            ToastUtil.showToast(activity.getString(OSEmailRegisterActivity.getStringId("fyos_account_is_not_email")));
            return;
        }
        final int passwordLength = password.length();
        // Length is counted after trimming: "  abc12 " trims to 5 characters and is refused.
        if (TextUtils.isEmpty(password) || passwordLength < 6 || passwordLength > 20) {
            ToastUtil.showToast(activity.getString(OSEmailRegisterActivity.getStringId("fyos_input_correct_pwd")));
            return;
        }
        if (!activity.agreementCheck.isChecked()) {
            ToastUtil.showToast(activity.getString(OSEmailRegisterActivity.getStringId("fyos_agreement")));
            return;
        }

        // Unlike login, a click within 2000 ms of the last accepted one is dropped silently, with
        // no toast.
        final long now = System.currentTimeMillis();
        if (now - activity.lastClickTime > 2000L) {
            activity.lastClickTime = now;
            AccountApi.getInstance().registerByEmail(activity, account, password, activity.agreementCheck.isChecked());
            StatReporter.getInstance().reportRoleEvent("102", null, 0);
        }
    }
}
