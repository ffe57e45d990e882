/*
 * Runnable that asks the remote monitor to flush, passing a RemoteException to
 * AppMonitor.onRemoteException.
 */
package com.alibaba.mtl.appmonitor;

import android.os.RemoteException;

final class FlushTask implements Runnable {
    FlushTask() {
    }

    @Override
    public final void run() {
        try {
            AppMonitor.remoteMonitor.flush();
        } catch (RemoteException e) {
            AppMonitor.onRemoteException(e);
        }
    }
}
