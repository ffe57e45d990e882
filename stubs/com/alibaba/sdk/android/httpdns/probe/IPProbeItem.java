/* Stand-in for Aliyun HTTPDNS's IPProbeItem (com.alibaba.sdk.android.httpdns.probe): a host and the
 * port on which its resolved addresses are to be probed. */
package com.alibaba.sdk.android.httpdns.probe;

/**
 * One probe entry: host and port.
 */
public class IPProbeItem {
    final String hostName;
    final int port;

    public IPProbeItem(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }
}
