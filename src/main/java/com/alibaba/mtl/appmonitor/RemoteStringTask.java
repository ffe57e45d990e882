package com.alibaba.mtl.appmonitor;

import android.os.RemoteException;

final class RemoteStringTask implements Runnable {
    final String text;

    RemoteStringTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            AppMonitor.remoteMonitor.submitText(this.text);
        } catch (RemoteException e) {
            AppMonitor.onRemoteException(e);
        } catch (Throwable t) {
        }
    }
}
