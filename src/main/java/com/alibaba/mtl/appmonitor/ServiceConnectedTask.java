package com.alibaba.mtl.appmonitor;

/**
 * Runs on the handler thread after a Service-mode connect.
 */
final class ServiceConnectedTask implements Runnable {
    ServiceConnectedTask() {
    }

    @Override
    public final void run() {
        AppMonitor.restoreRemoteState();
    }
}
