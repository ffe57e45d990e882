/*
 * Head of the chain, asking for WRITE_EXTERNAL_STORAGE under request code 1001 with activeIndex 0.
 * PermissionManager starts every request here and routes every result here. This link calls its
 * next link without an isLast check, so it relies on requestPermissions having first linked
 * ReadStoragePermission.
 */
package com.melretec.ossdk.agent.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melretec.ossdk.agent.util.ResourceLib;

final class WriteStoragePermission extends PermissionHandler {

    public static WriteStoragePermission getInstance() {
        return WriteStorageHolder.INSTANCE;
    }

    WriteStoragePermission(byte unused) {
        this();
    }

    private WriteStoragePermission() {
        super(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    final void requestPermission(Activity activity) {

        // If the permission is already granted, there is no prompt and control passes at once to
        // read storage.
        if (ContextCompat.checkSelfPermission(activity, this.permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{this.permission},
                    1001);
            activeIndex = 0;
            resultCode = 0;

        } else {
            this.next.requestPermission(activity);
        }
    }

    @Override
    final void onRequestPermissionsResult(Activity activity, int requestCode,
                                          @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is passed on before this link looks at it, so the rest of the chain always
        // sees it, even for code 1001.
        this.next.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if (1001 == requestCode) {
            // A grant starts the read-storage check, and a refusal shows the dialog with
            // WriteStorageCallback as the retry action.
            if (PermissionHandler.isGranted(grantResults)) {

                this.next.requestPermission(activity);

            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showDialog(activity, ResourceLib.getStringFormResouse("fyos_refuse_permission_of_external_storage"),
                        new WriteStorageCallback(this, activity));
            }
        }
    }
}
