/*
 * Re-runs the record-audio prompt for the stored activity when the user presses the retry button
 * of AudioPermission's refusal dialog.
 */
package com.melretec.ossdk.agent.permission;

import android.app.Activity;

final class AudioCallback implements PermissionCallback {

    final AudioPermission owner;
    final Activity activity;

    AudioCallback(AudioPermission owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onConfirmed() {
        this.owner.requestPermission(this.activity);
    }
}
