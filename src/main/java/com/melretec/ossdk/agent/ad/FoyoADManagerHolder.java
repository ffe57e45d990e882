/*
 * Holds the FoyoADManager returned by getInstance, built once when this class initialises.
 */
package com.melretec.ossdk.agent.ad;

final class FoyoADManagerHolder {

    static FoyoADManager instance = new FoyoADManager();
}
