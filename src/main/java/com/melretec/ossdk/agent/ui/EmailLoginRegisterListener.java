/*
 * Opens email registration from the login screen, forwarding the shared loginType and a fromType2
 * of 2. That is the value the register screen's phone handler compares its fromType2 field with.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

final class EmailLoginRegisterListener implements View.OnClickListener {

    final OSEmailLoginActivity activity;

    EmailLoginRegisterListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.activity, OSEmailRegisterActivity.class);
        intent.putExtra("loginType", BaseActivity.loginType);
        intent.putExtra("fromType2", 2);
        activity.startActivity(intent);
    }
}
