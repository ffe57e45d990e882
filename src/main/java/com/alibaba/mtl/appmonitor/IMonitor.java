/*
 * Calls a monitor takes; MonitorBinder implements them, and AppMonitor holds one as remoteMonitor,
 * swapping in a local MonitorBinder when the service side fails.
 */
package com.alibaba.mtl.appmonitor;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * The monitor as AppMonitorService hands it out through its binder.
 */
interface IMonitor extends IInterface {
    void init() throws RemoteException;

    void commit(boolean success, String module, String monitorPoint, String extra) throws RemoteException;

    void commitMap(Map map) throws RemoteException;

    void submitText(String text) throws RemoteException;

    void flush() throws RemoteException;

    void release() throws RemoteException;
}
