/*
 * Runnable that sends one text string to the remote monitor; a RemoteException goes to
 * AppMonitor.onRemoteException and other errors are ignored.
 */
package com.alibaba.mtl.appmonitor;

import android.os.RemoteException;

final class SubmitTextTask implements Runnable {
    final String text;

    SubmitTextTask(String text) {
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
