/*
 * Holds the single CameraPermission, created when getInstance first loads this class.
 */
package com.melretec.ossdk.agent.permission;

final class CameraHolder {
    static CameraPermission INSTANCE = new CameraPermission((byte) 0);

}
