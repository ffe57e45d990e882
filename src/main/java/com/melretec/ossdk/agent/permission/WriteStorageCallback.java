/*
 * Re-runs the write-storage prompt for the stored activity when the user presses the retry button
 * of WriteStoragePermission's refusal dialog.
 */
package com.melretec.ossdk.agent.permission;

import android.app.Activity;

final class WriteStorageCallback implements PermissionCallback {

    final WriteStoragePermission owner;
    final Activity activity;

    WriteStorageCallback(WriteStoragePermission owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onConfirmed() {
        this.owner.requestPermission(this.activity);

    }
}
