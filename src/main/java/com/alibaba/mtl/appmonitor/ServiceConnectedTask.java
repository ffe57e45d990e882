package com.alibaba.mtl.appmonitor;

/**
 * Runs on the handler thread after a Service-mode connect; the connection field is never read.
 */
final class ServiceConnectedTask implements Runnable {
    final MonitorServiceConnection connection;

    ServiceConnectedTask(MonitorServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        AppMonitor.restoreRemoteState();
    }
}
