/*
 * Handler that runs posted Runnables one at a time on its looper thread. requestWait arms a
 * one-shot flag that makes the next message block on AppMonitor.lock, which the service connection
 * callbacks notify.
 */
package com.alibaba.mtl.appmonitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TaskHandler extends Handler {
    private boolean waitForConnection = false;

    public TaskHandler(Looper looper) {
        super(looper);
    }

    public final void postTask(Runnable runnable) {
        try {
            if (runnable == null) {
                return;
            }
            Message message = Message.obtain();
            // handleMessage runs any Runnable obj whatever the what value is.
            message.what = 1;
            message.obj = runnable;
            sendMessage(message);
        } catch (Throwable t) {
        }
    }

    public final void requestWait() {
        this.waitForConnection = true;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // Once requested, the next task waits up to 5 s for the service connection.
            if (this.waitForConnection) {
                // Cleared before waiting so only one message pays the delay, even if the wait is
                // interrupted.
                this.waitForConnection = false;
                synchronized (AppMonitor.lock) {
                    try {
                        AppMonitor.lock.wait(5000);
                    } catch (InterruptedException e) {
                        AppMonitor.handleRemoteFailure();
                    }
                }
            }
            // Messages without a Runnable obj fall through to default handling.
            if (message.obj != null && (message.obj instanceof Runnable)) {
                ((Runnable) message.obj).run();
            }
        } catch (Throwable t) {
        }
        super.handleMessage(message);
    }
}
