package com.alibaba.mtl.appmonitor;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of IMonitor: a monitor made from it is its own binder, and the binder of a bound
 * service in this process gives that monitor back.
 */
abstract class MonitorStub extends Binder implements IMonitor {
    private static final String DESCRIPTOR = "com.alibaba.mtl.appmonitor.IMonitor";

    MonitorStub() {
        // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface on its
        // binder return it.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The monitor behind the binder, or null when the binder carries none of this process.
     */
    static IMonitor asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from another process answers queryLocalInterface with null, and no proxy is
        // made for it.
        return (IMonitor) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
