/*
 * Re-runs the camera prompt for the stored activity when the user presses the retry button of
 * CameraPermission's refusal dialog.
 */
package com.melretec.ossdk.agent.permission;

import android.app.Activity;

final class CameraCallback implements PermissionCallback {

    final CameraPermission owner;
    final Activity activity;

    CameraCallback(CameraPermission owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onConfirmed() {
        this.owner.requestPermission(this.activity);

    }
}
