/* Stand-in for Firebase's FirebaseAnalytics (com.google.firebase.analytics): nothing is sent; every
 * logged event is kept, with a copy of its parameters, in {@link #loggedEvents}. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Analytics event logger, one per process.
 */
public class FirebaseAnalytics {
    /**
     * Every logged event in order: name and parameters as given.
     */
    public static final List<Pair<String, Bundle>> loggedEvents =
            Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params == null ? null : new Bundle(params)));
    }

    /**
     * Names of the suggested events.
     */
    public static class Event {
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
    }
}
