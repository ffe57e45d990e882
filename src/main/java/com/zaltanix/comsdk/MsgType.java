/*
 * Named integer message-type constants.
 */
package com.zaltanix.comsdk;

public final class MsgType {
    public static final int SetUid = 1;
    public static final int ShowAd = 2;
}
