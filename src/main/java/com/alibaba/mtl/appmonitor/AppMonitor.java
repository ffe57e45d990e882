package com.alibaba.mtl.appmonitor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.alibaba.mtl.log.util.Logger;

import java.util.Map;

/**
 * Shared state of the monitor: the handler that runs the tasks, the monitor they talk to, and the
 * fall-back to an in-process monitor when the service one is lost.
 */
public final class AppMonitor {
    /** Where the monitor lives: in this process, or behind AppMonitorService's binder. */
    enum RunMode {
        Local,
        Service
    }

    static final Object lock = new Object();
    static TaskHandler handler;
    static boolean initialized;
    static volatile IMonitor remoteMonitor;
    /**
     * Starts as Service; init and handleRemoteFailure only ever set it to Local, never back.
     */
    static volatile RunMode runMode = RunMode.Service;

    private AppMonitor() {
    }

    /**
     * Starts the monitor once: TaskHandler on a thread of its own and, in Service mode, the bind to
     * AppMonitorService (Local mode when the bind fails). The first task inits the monitor; in
     * Service mode it first waits for the connection (5 s at most).
     */
    public static synchronized void init(Application app) {
        // A second call returns at once, so only one handler thread is ever started.
        if (initialized) {
            return;
        }
        HandlerThread thread = new HandlerThread("AppMonitor");
        thread.start();
        handler = new TaskHandler(thread.getLooper());
        if (runMode == RunMode.Service && app.bindService(new Intent(app, AppMonitorService.class),
                new MonitorServiceConnection(), Context.BIND_AUTO_CREATE)) {
            handler.requestWait();
        } else {
            // Bind refused, or Local already chosen: the in-process monitor is in place before any
            // task runs.
            runMode = RunMode.Local;
            remoteMonitor = new MonitorBinder();
        }
        handler.postTask(new InitMonitorTask());
        // Set last; post() drops every call made before this point.
        initialized = true;
    }

    /** The calls below are carried to the monitor on the handler thread; before init they are dropped. */
    public static void commit(boolean success, String module, String monitorPoint, String extra) {
        post(new RemoteCommitTask(success, module, monitorPoint, extra));
    }

    public static void commit(Map map) {
        post(new CommitMapTask(map));
    }

    public static void flush() {
        post(new FlushTask());
    }

    public static void submitText(String text) {
        post(new SubmitTextTask(text));
    }

    private static void post(Runnable task) {
        // Before init the handler is null, so calls are dropped rather than queued.
        if (initialized) {
            handler.postTask(task);
        }
    }

    /**
     * The service has disconnected: its monitor is gone.
     */
    static void onServiceDisconnected() {
        handleRemoteFailure();
    }

    /**
     * A call to the service monitor failed.
     */
    static void onRemoteException(RemoteException e) {
        Logger.error("AppMonitor", "remote call failed: " + e);
        handleRemoteFailure();
    }

    /**
     * Leaves Service mode for good: from now on the tasks run against a monitor in this process.
     */
    static synchronized void handleRemoteFailure() {
        // Only the first failure swaps monitors; later ones leave the local monitor that is
        // already in place.
        if (runMode == RunMode.Service) {
            runMode = RunMode.Local;
            remoteMonitor = new MonitorBinder();
        }
    }

    /**
     * Called on the handler thread once the service has connected: prepares the new monitor, falling
     * back to the local one if that fails.
     */
    static void restoreRemoteState() {
        // Runs inline, not posted, since it is called on the handler thread already.
        new InitMonitorTask().run();
    }
}
