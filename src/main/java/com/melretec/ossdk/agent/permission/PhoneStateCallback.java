/*
 * Re-runs the phone-state prompt for the stored activity when the user presses the retry button of
 * PhoneStatePermission's refusal dialog.
 */
package com.melretec.ossdk.agent.permission;

import android.app.Activity;

final class PhoneStateCallback implements PermissionCallback {

    final PhoneStatePermission owner;
    final Activity activity;

    PhoneStateCallback(PhoneStatePermission owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onConfirmed() {
        this.owner.requestPermission(this.activity);
    }
}
