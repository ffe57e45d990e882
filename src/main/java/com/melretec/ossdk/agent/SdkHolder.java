/*
 * Builds the single FoyoOSSDK instance when this class first loads.
 */
package com.melretec.ossdk.agent;

final class SdkHolder {
    static FoyoOSSDK instance = new FoyoOSSDK();
}
