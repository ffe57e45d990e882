/*
 * Opens password recovery from the login screen, choosing the target by configuration. With mobile
 * enabled, the user first picks a recovery mode; otherwise the user goes straight to the
 * forgot-password screen.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import com.melretec.ossdk.agent.manager.ConfigManager;

final class EmailLoginForgetListener implements View.OnClickListener {

    final OSEmailLoginActivity activity;

    EmailLoginForgetListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent;
        if (ConfigManager.getInstance().isMobileEnabled()) {
            intent = new Intent(activity.activity, OSSelectRecoveryModeActivity.class);
        } else {
            intent = new Intent(activity.activity, OSForgetPasswordActivity.class);
        }
        // The shared static BaseActivity.loginType is passed along as the "loginType" extra.
        intent.putExtra("loginType", BaseActivity.loginType);
        activity.startActivity(intent);
    }
}
