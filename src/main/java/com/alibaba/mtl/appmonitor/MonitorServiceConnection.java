/*
 * Binding callback for the monitor service. In Service run mode it installs the remote proxy and,
 * if AppMonitor is already initialized with a handler, queues state restoration. Connect and
 * disconnect both wake threads waiting on AppMonitor.lock, such as TaskHandler's bounded wait.
 */
package com.alibaba.mtl.appmonitor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alibaba.mtl.log.util.Logger;

final class MonitorServiceConnection implements ServiceConnection {
    MonitorServiceConnection() {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (AppMonitor.RunMode.Service == AppMonitor.runMode) {
            AppMonitor.remoteMonitor = MonitorStub.asInterface(service);
            if (AppMonitor.initialized && AppMonitor.handler != null) {
                // Posted at the front so restoration runs before tasks already queued.
                AppMonitor.handler.postAtFrontOfQueue(new ServiceConnectedTask());
            }
        }
        synchronized (AppMonitor.lock) {
            AppMonitor.lock.notifyAll();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger.debug("AppMonitor", "[onServiceDisconnected]");
        synchronized (AppMonitor.lock) {
            AppMonitor.lock.notifyAll();
        }
        AppMonitor.onServiceDisconnected();
    }
}
