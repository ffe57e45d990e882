package com.alibaba.mtl.appmonitor;

import android.app.Application;
import android.os.RemoteException;

import com.alibaba.mtl.log.util.Logger;

/**
 * Shared state of the monitor: the handler that runs the tasks, the monitor they talk to, and the
 * fall-back to an in-process monitor when the service one is lost.
 */
final class AppMonitor {
    /** Where the monitor lives: in this process, or behind AppMonitorService's binder. */
    enum RunMode {
        Local,
        Service
    }

    static final Object lock = new Object();
    static TaskHandler handler;
    static boolean initialized;
    static volatile IMonitor remoteMonitor;
    static volatile RunMode runMode = RunMode.Service;
    /** The application the local monitor is built on when the service one is lost. */
    static Application application;

    private AppMonitor() {
    }

    /**
     * The service has disconnected: its monitor is gone.
     */
    static void access$3100() {
        handleRemoteFailure();
    }

    /**
     * A call to the service monitor failed.
     */
    static void access$3300(RemoteException e) {
        Logger.error("AppMonitor", "remote call failed: " + e);
        handleRemoteFailure();
    }

    /**
     * Leaves Service mode for good: from now on the tasks run against a monitor in this process.
     */
    static synchronized void handleRemoteFailure() {
        if (runMode == RunMode.Service) {
            runMode = RunMode.Local;
            remoteMonitor = new MonitorBinder(application);
        }
    }

    /**
     * Called on the handler thread once the service has connected: prepares the new monitor, falling
     * back to the local one if that fails.
     */
    static void restoreRemoteState() {
        new RetryTask().run();
    }
}
