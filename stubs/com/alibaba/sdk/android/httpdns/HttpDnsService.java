/* Stand-in for Aliyun HTTPDNS's HttpDnsService (com.alibaba.sdk.android.httpdns): the resolving
 * service, with the settings the code makes on it. */
package com.alibaba.sdk.android.httpdns;

import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;

import java.util.List;

/**
 * Non-blocking host resolution with a cache.
 */
public interface HttpDnsService {

    /**
     * Answers the cached IPv4 address of the host, or null while the host is being resolved in the
     * background.
     */
    String getIpByHostAsync(String host);

    void setCachedIPEnabled(boolean enabled);

    /**
     * When enabled, an expired address is still answered while it is refreshed.
     */
    void setExpiredIPEnabled(boolean enabled);

    void setHTTPSRequestEnabled(boolean enabled);

    void setIPProbeList(List<IPProbeItem> probeList);

    void setLogEnabled(boolean enabled);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    /**
     * Starts resolving the hosts in the background so later lookups find them cached.
     */
    void setPreResolveHosts(List<String> hosts);
}
