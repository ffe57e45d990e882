/*
 * Back button for the email register screen; it only finishes the activity, with no other step.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class EmailRegisterBackListener implements View.OnClickListener {

    final OSEmailRegisterActivity activity;

    EmailRegisterBackListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
