/*
 * Exit-game handler: calls the static OSEmailRegisterActivity.reset, then ActivityStack.finishAll,
 * then exitApp, in that order.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.manager.ActivityStack;

final class EmailRegisterExitGameListener implements View.OnClickListener {

    final OSEmailRegisterActivity activity;

    EmailRegisterExitGameListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OSEmailRegisterActivity.reset();
        ActivityStack.finishAll();
        ActivityStack.exitApp();
    }
}
