/*
 * Wires the permission links into a chain and routes system results into it. requestPermissions
 * links write storage to read storage, adds audio, camera and phone state only for channel "5002",
 * then starts at the write-storage link. onRequestPermissionsResult feeds each result to that same
 * head, which forwards it down the chain. requestPermissions must run first, since the head calls
 * its next link without a null check.
 */
package com.melretec.ossdk.agent.permission;

import androidx.annotation.NonNull;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.util.AppConfig;

public final class PermissionManager {

    PermissionManager(byte unused) {
        this();
    }

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return ManagerHolder.INSTANCE;
    }


    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        WriteStoragePermission.getInstance().onRequestPermissionsResult(FoyoOSSDK.getInstance().getActivity(), requestCode,
                permissions, grantResults);
    }

    public final void requestPermissions() {

        WriteStoragePermission.getInstance().setNext(ReadStoragePermission.getInstance());
        // For other channels the chain stops at read storage, whose isLast checks end it there.
        if ("5002".equals(AppConfig.channel)) {
            ReadStoragePermission.getInstance().setNext(AudioPermission.getInstance());
            AudioPermission.getInstance().setNext(CameraPermission.getInstance());
            CameraPermission.getInstance().setNext(PhoneStatePermission.getInstance());
        }
        WriteStoragePermission.getInstance().requestPermission(FoyoOSSDK.getInstance().getActivity());
    }

    /**
     * Finds the link that last opened a prompt through activeIndex and reports whether that link's
     * resultCode is 1000. For example, if the camera is denied for good and the user taps the
     * settings button, activeIndex is 3 and the camera's resultCode is 1000, so this returns true.
     * Any index outside 0 to 4 gives false.
     */
    public static boolean wasSentToSettings() {
        if (PermissionHandler.activeIndex == 0) {
            return WriteStoragePermission.getInstance().resultCode == 1000;
        } else if (PermissionHandler.activeIndex == 1) {
            return ReadStoragePermission.getInstance().resultCode == 1000;
        } else if (PermissionHandler.activeIndex == 2) {
            return AudioPermission.getInstance().resultCode == 1000;
        } else if (PermissionHandler.activeIndex == 3) {
            return CameraPermission.getInstance().resultCode == 1000;
        } else if (PermissionHandler.activeIndex == 4) {
            return PhoneStatePermission.getInstance().resultCode == 1000;
        }
        return false;
    }
}
