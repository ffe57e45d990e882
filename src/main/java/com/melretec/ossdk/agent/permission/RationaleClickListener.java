/*
 * Handles the refusal dialog's positive button. It either retries the system prompt through the
 * callback or opens this app's details page in system settings.
 */
package com.melretec.ossdk.agent.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class RationaleClickListener implements DialogInterface.OnClickListener {

    final PermissionHandler handler;
    final boolean shouldShowRationale;
    final PermissionCallback callback;
    final Activity activity;

    RationaleClickListener(PermissionHandler handler, boolean shouldShowRationale, PermissionCallback callback, Activity activity) {
        this.handler = handler;
        this.shouldShowRationale = shouldShowRationale;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // shouldShowRationale is captured when the dialog is built, so the action taken matches
        // the button label chosen in showDialog.
        if (shouldShowRationale) {
            if (callback != null) {
                callback.onConfirmed();
            }
        } else {
            // The "package" URI built from the app's package name points the settings screen at
            // this application.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            // Marks this handler as sent to settings; wasSentToSettings checks for 1000.
            handler.resultCode = 1000;
            // Started for result with request code 10001. resultCode is set before the launch, so
            // wasSentToSettings already reports true when control returns.
            activity.startActivityForResult(intent, 10001);
        }
    }
}
