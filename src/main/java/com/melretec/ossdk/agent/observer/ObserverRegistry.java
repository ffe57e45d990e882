/*
 * Keeps listeners in a static list that exists only after InstanceHolder has created the registry.
 * Until then addListener ignores listeners and notifyListeners does nothing.
 */
package com.melretec.ossdk.agent.observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a static list of listeners that are notified together.
 */
public final class ObserverRegistry {
    private static List listeners;

    public static ObserverRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public static void notifyListeners() {
        if (listeners != null) {
            // Iterates over a copy, so listeners may add or remove themselves during onChanged.
            for (Object o : new ArrayList<>(listeners)) {
                ((Listener) o).onChanged();
            }
        }
    }

    public static void removeListener(Listener listener){
        if (!listeners.isEmpty()){
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Compares by identity and removes every matching entry, so a listener added twice
                // is fully removed.
                if (iterator.next() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public static void addListener(Listener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    ObserverRegistry() {
        listeners = new ArrayList<>();
    }
}
