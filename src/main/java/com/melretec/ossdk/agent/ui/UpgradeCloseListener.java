/*
 * Closes the upgrade screen. If both the SDK instance and its float view exist, the float menu is
 * told an upgrade is pending. The activity finishes either way, so a missing SDK or view only
 * skips the menu step.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.widget.FyosFloatView;

final class UpgradeCloseListener implements View.OnClickListener {

    final OSUpgradeActivity activity;

    UpgradeCloseListener(OSUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FoyoOSSDK fs = FoyoOSSDK.getInstance();
        if (fs != null) {
            FyosFloatView floatView = fs.getFloatView();
            if (floatView != null) {
                floatView.showFloatMenuPendingUpgrade();
            }
        }
        activity.finish();
    }
}
