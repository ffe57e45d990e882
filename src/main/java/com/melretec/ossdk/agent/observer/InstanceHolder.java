/*
 * Builds the ObserverRegistry in a static initializer, which also creates the shared listener
 * list.
 */
package com.melretec.ossdk.agent.observer;

public final class InstanceHolder {
    static ObserverRegistry instance;

    static {
        instance = new ObserverRegistry();
    }
}
