/*
 * Fourth link, asking for CAMERA under request code 1004 and recording activeIndex 3 so that
 * wasSentToSettings checks this handler. Unlike the audio link, it tests isLast before each
 * hand-off, so it can act as the chain's end when nothing follows it. PermissionManager links
 * PhoneStatePermission after it.
 */
package com.melretec.ossdk.agent.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melretec.ossdk.agent.util.ResourceLib;

final class CameraPermission extends PermissionHandler {

    public static CameraPermission getInstance() {
        return CameraHolder.INSTANCE;
    }

    /**
     * Package-private so CameraHolder can build the single instance; the byte argument only
     * selects this constructor.
     */
    CameraPermission(byte unused) {
        this();
    }

    private CameraPermission() {
        super(Manifest.permission.CAMERA);
    }

    @Override
    final void requestPermission(Activity activity) {

        if (ContextCompat.checkSelfPermission(activity, this.permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{this.permission},
                    1004);
            resultCode = 0;
            activeIndex = 3;
        } else {
            // If the permission is already granted, this moves straight on to the next link
            // without prompting.
            if (!this.isLast()) {
                this.next.requestPermission(activity);
            }
        }
    }

    @Override
    final void onRequestPermissionsResult(Activity activity, int requestCode,
                                          @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!this.isLast()) {
            this.next.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        // Acts only on its own code 1004. A grant advances the chain, and a refusal (first result
        // not granted) opens the dialog, whose retry button calls requestPermission again through
        // CameraCallback.
        if (requestCode == 1004) {
            if (PermissionHandler.isGranted(grantResults)) {
                if (!isLast()) {
                    next.requestPermission(activity);
                }

            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showDialog(activity, ResourceLib.getStringFormResouse("fyos_refuse_permission_of_camera"),
                        new CameraCallback(this, activity));
            }
        }
    }
}
