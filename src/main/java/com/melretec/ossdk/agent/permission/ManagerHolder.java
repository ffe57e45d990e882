/*
 * Holds the single PermissionManager, created on first access through getInstance.
 */
package com.melretec.ossdk.agent.permission;

final class ManagerHolder {
    static PermissionManager INSTANCE = new PermissionManager((byte) 0);

}
