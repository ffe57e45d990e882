/*
 * Back button handler: runs OSEmailLoginActivity.handleBack on the activity, then finishes it, so
 * that step happens while the activity is still open.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class EmailLoginBackListener implements View.OnClickListener {

    final OSEmailLoginActivity activity;

    EmailLoginBackListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OSEmailLoginActivity.handleBack(activity);
        activity.finish();
    }
}
