/*
 * Save button on the set-password screen. It reads both trimmed fields and passes them unchecked
 * to OSSettingPwdActivity.savePassword. Stat event "102" is reported on every click, before the
 * save call and whatever its result.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.callback.StatReporter;

final class SettingPwdSaveListener implements View.OnClickListener {

    final OSSettingPwdActivity activity;

    SettingPwdSaveListener(OSSettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String password = activity.passwordInput.getText().toString().trim();
        final String confirmPassword = activity.confirmPwdInput.getText().toString().trim();
        StatReporter.getInstance().reportRoleEvent("102", null, 0);
        OSSettingPwdActivity.savePassword(this.activity, password, confirmPassword);
    }
}
