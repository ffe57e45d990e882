/*
 * Guest login: sets platformType 52, reports info, runs prepareLogin, then finishes the stack and
 * reopens OS3LoginActivity. The play-now button repeats the first three steps but only finishes
 * itself.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.login.ReportHelper;
import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.util.AppConfig;

final class Login3GuestListener implements View.OnClickListener {

    final OS3LoginActivity activity;

    Login3GuestListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppConfig.platformType = 52;
        ReportHelper.reportInfo();
        OS3LoginActivity.prepareLogin();
        ActivityStack.finishAll();
        ActivityStack.openActivity(OS3LoginActivity.class);
    }
}
