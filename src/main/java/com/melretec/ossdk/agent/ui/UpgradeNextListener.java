package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.manager.ActivityStack;

/**
 * Advances past the upgrade screen by closing every activity and the process.
 */
final class UpgradeNextListener implements View.OnClickListener {

    final OSUpgradeActivity activity;

    UpgradeNextListener(OSUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityStack.finishAll();
        // Runs last, after finishAll has closed every tracked activity.
        ActivityStack.exitApp();
    }
}
