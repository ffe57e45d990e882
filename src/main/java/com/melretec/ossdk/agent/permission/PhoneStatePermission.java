/*
 * Fifth and final link for channel "5002", asking for READ_PHONE_STATE under request code 1000 and
 * setting activeIndex 4. Each hand-off is guarded by isLast, so when there is no next link a grant
 * simply ends the chain.
 */
package com.melretec.ossdk.agent.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melretec.ossdk.agent.util.ResourceLib;

final class PhoneStatePermission extends PermissionHandler {

    public static PhoneStatePermission getInstance() {
        return PhoneStateHolder.INSTANCE;
    }

    PhoneStatePermission(byte unused) {
        this();
    }

    private PhoneStatePermission() {
        super(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    final void requestPermission(Activity activity) {

        if (ContextCompat.checkSelfPermission(activity, this.permission)
                != PackageManager.PERMISSION_GRANTED) {
            // Sets activeIndex and resets resultCode before prompting, so wasSentToSettings reads
            // this link and a 1000 left from an earlier settings visit is cleared.
            activeIndex = 4;
            resultCode = 0;
            ActivityCompat.requestPermissions(activity, new String[]{this.permission},
                    1000);
        } else {
            if (!this.isLast()) {
                this.next.requestPermission(activity);
            }
        }
    }

    @Override
    final void onRequestPermissionsResult(Activity activity, int requestCode,
                                          @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards before handling, like the other links; as the last link its next is normally
        // null and nothing is forwarded.
        if (!this.isLast()) {
            this.next.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

        // Request code 1000 here is compared with requestCode only; it is unrelated to the
        // resultCode value 1000 that wasSentToSettings tests.
        if (requestCode == 1000) {
            if (PermissionHandler.isGranted(grantResults)) {
                if (!isLast()) {
                    next.requestPermission(activity);
                }
                return;
            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showDialog(activity, ResourceLib.getStringFormResouse("fyos_refuse_permission_of_phone_state"),
                        new PhoneStateCallback(this, activity));
            }
        }
    }
}
