/*
 * Close button handler with the same body as the back handler: handleBack runs on the activity,
 * then the activity finishes.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class EmailLoginCloseListener implements View.OnClickListener {

    final OSEmailLoginActivity activity;

    EmailLoginCloseListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OSEmailLoginActivity.handleBack(activity);
        activity.finish();
    }
}
