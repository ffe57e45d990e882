/*
 * Exit-game handler for OS3LoginActivity: calls its static reset, then ActivityStack.finishAll,
 * then exitApp, in that order.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.manager.ActivityStack;

final class Login3ExitGameListener implements View.OnClickListener {

    final OS3LoginActivity activity;

    Login3ExitGameListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OS3LoginActivity.reset();
        ActivityStack.finishAll();
        ActivityStack.exitApp();
    }
}
