/*
 * Android service that hands binding clients a lazily created monitor binder and releases that
 * binder when the service is destroyed or the system reports low memory.
 */
package com.alibaba.mtl.appmonitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class AppMonitorService extends Service {
    IMonitor binder = null;
    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind only, so later binds return the same instance.
        if( this.binder == null ) {
            this.binder = new MonitorBinder();
        }
        return (IBinder)this.binder;
    }

    @Override
    public void onDestroy() {
        if( this.binder != null ) {
            try {
                // Release errors are ignored so the service still finishes shutting down.
                this.binder.release();
            } catch (RemoteException e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if( this.binder != null ) {
            try {
                this.binder.release();
            } catch (RemoteException e) {
            }
        }
        super.onLowMemory();
    }
}
