/*
 * Runnable that initializes the remote monitor; on RemoteException it calls
 * AppMonitor.handleRemoteFailure, then retries init once and ignores any second failure.
 */
package com.alibaba.mtl.appmonitor;

import android.os.RemoteException;

final class InitMonitorTask implements Runnable {
    InitMonitorTask() {
    }

    @Override
    public final void run() {
        try {
            AppMonitor.remoteMonitor.init();
        } catch (RemoteException e) {
            AppMonitor.handleRemoteFailure();
            try {
                AppMonitor.remoteMonitor.init();
            } catch (Throwable t) {
            }
        }
    }
}
