/*
 * Third link of the permission chain. It asks for RECORD_AUDIO under request code 1003 and hands
 * control to the next link once the permission is held. It is linked in only when the channel is
 * "5002", and there its next link is always CameraPermission.
 */
package com.melretec.ossdk.agent.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melretec.ossdk.agent.util.ResourceLib;

final class AudioPermission extends PermissionHandler {

    public static AudioPermission getInstance() {
        return AudioHolder.INSTANCE;
    }

    /**
     * Package-private so AudioHolder can build the single instance; the byte argument only selects
     * this constructor.
     */
    AudioPermission(byte unused) {
        this();
    }

    private AudioPermission() {
        super(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    final void requestPermission(Activity activity) {

        if (ContextCompat.checkSelfPermission(activity, this.permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{this.permission},
                    1003);
            resultCode = 0;
            activeIndex = 2;
        } else {
            this.next.requestPermission(activity);
        }
    }

    @Override
    final void onRequestPermissionsResult(Activity activity, int requestCode,
                                          @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes every result down the chain first, so whichever link owns the request code sees
        // it no matter where it enters.
        this.next.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

        if (requestCode == 1003) {
            if (PermissionHandler.isGranted(grantResults)) {
                next.requestPermission(activity);
                return;
            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A refusal shows the dialog. An empty grant array, as when the prompt is
                // cancelled, matches neither branch, and the chain stops here.
                showDialog(activity, ResourceLib.getStringFormResouse("fyos_refuse_permission_of_record_audio"),
                        new AudioCallback(this, activity));
            }
        }
    }
}
