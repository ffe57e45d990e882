/* Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer, SDK 5.x): nothing is sent; what it is given
 * (dev key and conversion listener, customer user id, start of tracking, each tracked event with a
 * copy of its values) is kept in public static fields. */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppsFlyer tracker, one per process.
 */
public class AppsFlyerLib {
    public static volatile String devKey;
    public static volatile AppsFlyerConversionListener conversionListener;
    public static volatile String customerUserId;
    /**
     * True once startTracking was called.
     */
    public static volatile boolean trackingStarted;
    /**
     * Every tracked event in order: name and values as given.
     */
    public static final List<Pair<String, Map<String, Object>>> trackedEvents =
            Collections.synchronizedList(new ArrayList<Pair<String, Map<String, Object>>>());

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
    }

    public void startTracking(Application application) {
        trackingStarted = true;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        trackedEvents.add(new Pair<String, Map<String, Object>>(eventName,
                eventValues == null ? null : new HashMap<>(eventValues)));
    }
}
