/*
 * Holds the single AudioPermission, created when getInstance first loads this class.
 */
package com.melretec.ossdk.agent.permission;

final class AudioHolder {
    static AudioPermission INSTANCE = new AudioPermission((byte) 0);

}
