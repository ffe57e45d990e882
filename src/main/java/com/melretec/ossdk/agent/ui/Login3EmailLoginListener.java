/*
 * Opens email login from OS3LoginActivity, first setting AppConfig.platformType to 49 and passing
 * loginType with fromType 1. The phone login button sets the same 49 but passes fromType 0.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import com.melretec.ossdk.agent.util.AppConfig;

final class Login3EmailLoginListener implements View.OnClickListener {

    final OS3LoginActivity activity;

    Login3EmailLoginListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppConfig.platformType = 49;
        Intent intent = new Intent(activity, OSEmailLoginActivity.class);
        intent.putExtra("loginType", BaseActivity.loginType);
        intent.putExtra("fromType", 1);
        activity.startActivity(intent);
    }
}
