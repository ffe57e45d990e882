/*
 * Runnable carrying one commit's success flag, module, monitor point and extra text to the remote
 * monitor. A RemoteException goes to AppMonitor.onRemoteException; any other throwable is ignored.
 */
package com.alibaba.mtl.appmonitor;

import android.os.RemoteException;

final class RemoteCommitTask implements Runnable {
    final String extra;
    final String module;
    final String monitorPoint;
    final boolean success;

    RemoteCommitTask(boolean success, String module, String monitorPoint, String extra) {
        this.success = success;
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            AppMonitor.remoteMonitor.commit(this.success, this.module, this.monitorPoint, this.extra);
        } catch (RemoteException e) {
            AppMonitor.onRemoteException(e);
        } catch (Throwable t) {
        }
    }
}
