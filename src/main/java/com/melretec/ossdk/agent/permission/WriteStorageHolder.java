/*
 * Holds the single WriteStoragePermission, created when getInstance first loads this class.
 */
package com.melretec.ossdk.agent.permission;

final class WriteStorageHolder {
    static WriteStoragePermission INSTANCE = new WriteStoragePermission((byte) 0);

}
