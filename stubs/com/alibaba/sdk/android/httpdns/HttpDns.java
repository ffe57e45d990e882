/* Stand-in for Aliyun HTTPDNS's HttpDns (com.alibaba.sdk.android.httpdns): hands out the one
 * service of the process. There is no HTTPDNS server here: the service resolves hosts with the
 * system resolver on a background thread and caches the IPv4 answers for a minute. */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Entry to the HTTPDNS service.
 */
public class HttpDns {
    private static ResolverService service;

    /**
     * The service of this process; the account id of the first call is kept.
     */
    public static synchronized HttpDnsService getService(Context context, String accountId) {
        if (service == null) {
            service = new ResolverService(accountId);
        }
        return service;
    }

    private static final class ResolverService implements HttpDnsService {
        /**
         * The lifetime is fixed at one minute for every host, whereas the Aliyun service takes it
         * from the TTL in each HTTPDNS answer.
         */
        private static final long TTL_MS = 60000;

        final String accountId;
        private final Map<String, String> ips = new HashMap<>();
        private final Map<String, Long> resolvedAt = new HashMap<>();
        private final Set<String> resolving = new HashSet<>();
        private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "httpdns");
                thread.setDaemon(true);
                return thread;
            }
        });
        volatile boolean cachedIPEnabled;
        volatile boolean expiredIPEnabled;
        volatile boolean httpsRequestEnabled;
        volatile boolean logEnabled;
        volatile boolean preResolveAfterNetworkChanged;
        volatile List<IPProbeItem> probeList;

        ResolverService(String accountId) {
            this.accountId = accountId;
        }

        @Override
        public synchronized String getIpByHostAsync(String host) {
            String ip = ips.get(host);
            if (ip != null && System.currentTimeMillis() - resolvedAt.get(host) < TTL_MS) {
                return ip;
            }
            resolve(host);
            return expiredIPEnabled ? ip : null;
        }

        private synchronized void resolve(final String host) {
            if (!resolving.add(host)) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String ip = null;
                    try {
                        for (InetAddress address : InetAddress.getAllByName(host)) {
                            if (address instanceof Inet4Address) {
                                ip = address.getHostAddress();
                                break;
                            }
                        }
                    } catch (UnknownHostException e) {
                        if (logEnabled) {
                            Log.w("HttpDns", "resolve " + host + " failed: " + e);
                        }
                    }
                    synchronized (ResolverService.this) {
                        resolving.remove(host);
                        if (ip != null) {
                            ips.put(host, ip);
                            resolvedAt.put(host, System.currentTimeMillis());
                        }
                    }
                    if (logEnabled) {
                        Log.d("HttpDns", "resolved " + host + " -> " + ip);
                    }
                }
            });
        }

        @Override
        public void setCachedIPEnabled(boolean enabled) {
            // This stub only stores the flag, as the HTTPS, probe-list and network-change setters
            // below do, and nothing reads these values, so they change no lookup; in the Aliyun
            // SDK they control the persistent cache, the transport to the server, IP probing and
            // re-resolving after a network change.
            cachedIPEnabled = enabled;
        }

        @Override
        public void setExpiredIPEnabled(boolean enabled) {
            expiredIPEnabled = enabled;
        }

        @Override
        public void setHTTPSRequestEnabled(boolean enabled) {
            httpsRequestEnabled = enabled;
        }

        @Override
        public void setIPProbeList(List<IPProbeItem> probeList) {
            this.probeList = probeList;
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            logEnabled = enabled;
        }

        @Override
        public void setPreResolveAfterNetworkChanged(boolean enabled) {
            preResolveAfterNetworkChanged = enabled;
        }

        @Override
        public void setPreResolveHosts(List<String> hosts) {
            for (String host : hosts) {
                resolve(host);
            }
        }
    }
}
