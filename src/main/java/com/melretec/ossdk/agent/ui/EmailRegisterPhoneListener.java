/*
 * Switches from email to phone registration. When fromType2 is 2, a phone register screen opens
 * carrying fromType 1, fromType2 2 and loginType. Any other value just finishes this screen.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

final class EmailRegisterPhoneListener implements View.OnClickListener {

    final OSEmailRegisterActivity activity;

    EmailRegisterPhoneListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.fromType2 == 2) {
            final Intent intent = new Intent(activity.activity, OSPhoneRegisterActivity.class);
            intent.putExtra("fromType", 1);
            intent.putExtra("fromType2", 2);
            intent.putExtra("loginType", BaseActivity.loginType);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
