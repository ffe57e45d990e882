/*
 * Re-runs the read-storage prompt for the stored activity when the user presses the retry button
 * of ReadStoragePermission's refusal dialog.
 */
package com.melretec.ossdk.agent.permission;

import android.app.Activity;

final class ReadStorageCallback implements PermissionCallback {

    final ReadStoragePermission owner;
    final Activity activity;

    ReadStorageCallback(ReadStoragePermission owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onConfirmed() {
        this.owner.requestPermission(this.activity);

    }
}
