/*
 * Ad back end chosen at runtime. SdkManager.init calls init, and show receives each message passed
 * to SdkManager.sendMsg.
 */
package com.zaltanix.comsdk;

public interface AdInterface {
    void init();
    void show(int msgType, String value);
}
