package com.melretec.ossdk.agent.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.melretec.ossdk.agent.manager.ActivityStack;

/**
 * Negative button of the denial dialog: the user would rather quit than grant the permission, so
 * the game is closed and the process ended.
 */
final class ExitGameClickListener implements DialogInterface.OnClickListener {

    final PermissionHandler handler;
    final Activity activity;

    ExitGameClickListener(PermissionHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Finishes the dialog's own activity whether or not ActivityStack tracks it; exitApp then
        // closes the rest and kills the process.
        activity.finish();
        ActivityStack.exitApp();
    }
}
