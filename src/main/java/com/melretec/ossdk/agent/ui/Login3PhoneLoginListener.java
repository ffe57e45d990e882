/*
 * Opens phone login from OS3LoginActivity with platformType 49, forwarding loginType and fromType
 * 0; the email login button sends fromType 1 instead.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import com.melretec.ossdk.agent.util.AppConfig;

final class Login3PhoneLoginListener implements View.OnClickListener {

    final OS3LoginActivity activity;

    Login3PhoneLoginListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppConfig.platformType = 49;
        Intent intent = new Intent(this.activity, OSPhoneLoginActivity.class);
        intent.putExtra("loginType", BaseActivity.loginType);
        intent.putExtra("fromType", 0);
        activity.startActivity(intent);
    }
}
