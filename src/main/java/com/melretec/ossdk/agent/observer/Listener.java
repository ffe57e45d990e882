/*
 * Callback run for each registered listener when ObserverRegistry.notifyListeners is called.
 */
package com.melretec.ossdk.agent.observer;

public interface Listener {
    void onChanged();
}
