package com.alibaba.mtl.appmonitor;

final class RemoteStringTask implements Runnable {
    final String text;

    RemoteStringTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            AppMonitor.remoteMonitor.submitText(this.text);
        } catch (Throwable t) {
        }
    }
}
