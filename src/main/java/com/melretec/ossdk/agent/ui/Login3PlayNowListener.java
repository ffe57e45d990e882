package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.login.ReportHelper;
import com.melretec.ossdk.agent.util.AppConfig;

/**
 * Sets the same mode 52 as the guest listener, but closes only this activity instead of
 * rebuilding the stack.
 */
final class Login3PlayNowListener implements View.OnClickListener {

    final OS3LoginActivity activity;

    Login3PlayNowListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppConfig.platformType = 52;
        ReportHelper.reportInfo();
        // The flag is static, so it is consumed here even though the activity it was set on is
        // about to close.
        OS3LoginActivity.prepareLogin();
        // Only this screen is finished; other activities stay open.
        activity.finish();
    }
}
