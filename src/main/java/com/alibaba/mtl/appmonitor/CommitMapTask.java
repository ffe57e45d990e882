/*
 * Runnable that forwards one map to the remote monitor's commitMap, passing any RemoteException to
 * AppMonitor.onRemoteException.
 */
package com.alibaba.mtl.appmonitor;

import android.os.RemoteException;

import java.util.Map;

final class CommitMapTask implements Runnable {
    final Map map;

    CommitMapTask(Map map) {
        this.map = map;
    }

    @Override
    public final void run() {
        try {
            AppMonitor.remoteMonitor.commitMap(this.map);
        } catch (RemoteException e) {
            AppMonitor.onRemoteException(e);
        }
    }
}
