/*
 * Creates the single GooglePayManager once, in the static initializer, on first access.
 */
package com.melretec.ossdk.agent.googlepay;

final class ManagerHolder {
    static final GooglePayManager instance;

    static {
        instance = new GooglePayManager();
    }
}
