/*
 * Holds the single ReadStoragePermission, created when getInstance first loads this class.
 */
package com.melretec.ossdk.agent.permission;

final class ReadStorageHolder {
    static ReadStoragePermission INSTANCE = new ReadStoragePermission((byte) 0);

}
