/*
 * Second link, asking for READ_EXTERNAL_STORAGE under request code 1002 and setting activeIndex 1.
 * Outside channel "5002" it has no next link, so every hand-off checks isLast, and a grant here
 * finishes the chain.
 */
package com.melretec.ossdk.agent.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melretec.ossdk.agent.util.ResourceLib;

final class ReadStoragePermission extends PermissionHandler {

    public static ReadStoragePermission getInstance() {
        return ReadStorageHolder.INSTANCE;
    }

    ReadStoragePermission(byte unused) {
        this();
    }

    private ReadStoragePermission() {
        super(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    final void requestPermission(Activity activity) {

        // If the permission is already granted, this skips the prompt and moves on; with no next
        // link, nothing further happens.
        if (ContextCompat.checkSelfPermission(activity, this.permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{this.permission},
                    1002);
            resultCode = 0;
            activeIndex = 1;
        } else {
            if (!this.isLast()) {
                this.next.requestPermission(activity);
            }
        }
    }

    @Override
    final void onRequestPermissionsResult(Activity activity, int requestCode,
                                                 @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards first so that a result for 1003, 1004 or 1000 reaches the link that asked. For
        // example, a 1004 result passes through here and through audio before the camera link
        // handles it.
        if (!this.isLast()) {
            this.next.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        // Shares the external-storage refusal text with the write link but shows its own dialog,
        // whose retry goes through ReadStorageCallback.
        if (requestCode == 1002) {
            if (PermissionHandler.isGranted(grantResults)) {
                if (!isLast()) {
                    next.requestPermission(activity);
                }

            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showDialog(activity, ResourceLib.getStringFormResouse("fyos_refuse_permission_of_external_storage"),
                        new ReadStorageCallback(this, activity));
            }
        }
    }
}
