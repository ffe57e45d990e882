/*
 * Base of a chain of single-permission links. Each link holds its permission string and a next
 * link, and it either asks for its permission or passes straight on. A link shows a refusal dialog
 * when its permission is denied. activeIndex is static and so is shared by all links, while
 * resultCode belongs to each link and is set to 1000 when the user is sent to the app settings
 * screen.
 */
package com.melretec.ossdk.agent.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.melretec.ossdk.agent.util.ResourceLib;

public abstract class PermissionHandler {

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    /**
     * Shared by every handler: records which link last opened a system prompt, read by
     * PermissionManager.wasSentToSettings.
     */
    protected static int activeIndex;
    /**
     * Set by PermissionManager.requestPermissions; null marks the end of the chain.
     */
    protected PermissionHandler next;
    protected String permission;
    /**
     * Reset to 0 whenever this link opens a system prompt.
     */
    protected int resultCode = 0;

    protected PermissionHandler(String permission) {
        this.permission = permission;
    }

    public final void setNext(PermissionHandler next) {
        this.next = next;
    }

    protected final boolean isLast() {
        return next == null;
    }

    abstract void requestPermission(Activity activity);

    abstract void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);


    /**
     * Looks only at the first entry, which suits single-permission requests; an empty array yields
     * false.
     */
    public static boolean isGranted(@NonNull int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 弹出提示窗口
     */
    final void showDialog(final Activity activity, String msg, final PermissionCallback callback) {
        // The builder is reused across calls, so each call overwrites the message, title and
        // buttons, while a new dialog is created every time.
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(activity);
        }
        dialogBuilder.setMessage(msg);
        dialogBuilder.setTitle(ResourceLib.getStringFormResouse("fyos_setting_again"));
        // 判断用户是不是不再接受
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        // When the rationale can be shown, the button retries the system prompt through the
        // callback. When shouldShowRequestPermissionRationale returns false after a denial, the
        // button leads to the settings screen instead.
        dialogBuilder.setPositiveButton(ResourceLib.getStringFormResouse(
                shouldShowRationale ? "fyos_setting_again" : "fyos_go_accredit"),
                new RationaleClickListener(this, shouldShowRationale, callback, activity)
        );

        dialogBuilder.setNegativeButton(ResourceLib.getStringFormResouse("fyos_exit_game"), new ExitGameClickListener(this, activity));
        dialog = dialogBuilder.create();
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
