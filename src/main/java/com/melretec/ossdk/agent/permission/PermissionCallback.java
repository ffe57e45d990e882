/*
 * Action run by the dialog's retry button when the permission rationale may still be shown.
 */
package com.melretec.ossdk.agent.permission;

public interface PermissionCallback {
    void onConfirmed();
}
