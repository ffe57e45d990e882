package com.melretec.ossdk.agent.ui;

import android.app.Application;
import android.content.Context;

/**
 * Application class of the SDK: keeps the application context for resource look-ups and requests.
 */
public class OSApplication extends Application {
    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs; anything reading it earlier gets null.
        sContext = this;
    }
}
