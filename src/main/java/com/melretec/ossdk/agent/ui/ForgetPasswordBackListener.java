/*
 * Back button for the forgot-password screen; it finishes the activity and does nothing else.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class ForgetPasswordBackListener implements View.OnClickListener {

    final OSForgetPasswordActivity activity;

    ForgetPasswordBackListener(OSForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
