/*
 * Holds the single PhoneStatePermission, created when getInstance first loads this class.
 */
package com.melretec.ossdk.agent.permission;

final class PhoneStateHolder {
    static PhoneStatePermission INSTANCE = new PhoneStatePermission((byte) 0);

}
