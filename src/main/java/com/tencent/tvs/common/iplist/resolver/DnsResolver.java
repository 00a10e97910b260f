/*
 * Keeps one resolved IP per configured domain and refreshes it in the background. setupDomains
 * replaces the domain map and queues a ResolveTask. The task snapshots the domains and resolves
 * each through an HTTP DNS query, falling back to the system resolver. It checks every answer with
 * measureEchoLatency, merges the results back under the resolver's monitor, and posts its next run
 * under message id 1. getResolvedIpPort reads the current entry, and onIpInvalidated drops a
 * matching entry and starts a new resolve. Update and failure listeners are called only after the
 * monitor is released.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.exception.ForcedFailureException;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IpListLog;
import com.tencent.tvs.common.iplist.util.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DnsResolver extends BaseResolver {

    /** The setting (system property) naming the HTTP DNS server, host[:port]. */
    public static final String HTTP_DNS_SERVER_PROPERTY = "tvs.httpdns.server";

    // When set, results of the system DNS fallback are treated as failures.
    static boolean forceFailure = false;

    private final DnsUpdateListener updateListener;
    private final HostPortProvider.FailureListener failureListener;
    /**
     * Keyed by domain and guarded by this object's monitor; setupDomains replaces its whole
     * content.
     */
    private final Map<String, ServiceEntry> services = new HashMap<>();

    public DnsResolver(final String name, final PlatformService service, final HostPortProvider.FailureListener failureListener, final DnsUpdateListener updateListener) {
        super(name, service);
        this.failureListener = failureListener;
        this.updateListener = updateListener;
    }

    @Override
    public String getResolverName() {
        return "dns";
    }

    @Nullable
    @Override
    public synchronized ResolvedIpPort getResolvedIpPort(final String name) {
        {
            // Null comes back either when the domain was never set up or when it has no IP yet or
            // was invalidated. The returned isp is whatever the entry holds, which ResolveTask
            // sets to an empty string.
            final ServiceEntry serviceEntry = this.services.get(name);
            if (serviceEntry == null) {
                IpListLog.verbose("DnsResolver", "getResolvedIpPort: service not found: " + name);
                return null;
            }
            final IpListEntry entry = serviceEntry.entry;
            if (entry == null) {
                IpListLog.verbose("DnsResolver", "getResolvedIpPort: no resolved IP found");
                return null;
            }
            final ResolvedIpPort ret = new ResolvedIpPort(name, entry.ip, entry.port, entry.isp, this.getResolverName());
            IpListLog.verbose("DnsResolver", "getResolvedIpPort: ret = " + ret);
            return ret;
        }
    }

    @Override
    public void onIpInvalidated(final ResolvedIpPort ipPort) {
        IpListLog.info("DnsResolver", "onResolvedHostPortInvalid: " + ipPort);
        final String domain = ipPort.getDomain();
        synchronized (this) {
            final ServiceEntry serviceEntry = this.services.get(domain);
            if (serviceEntry == null) {
                IpListLog.verbose("DnsResolver", "getResolvedIpPort: service not found: " + domain);
                return;
            }
            // Only an entry still matching the reported address is cleared, so a report about an
            // already replaced IP is ignored.
            if (!com.tencent.tvs.common.iplist.util.ResolverUtil.matches(ipPort, serviceEntry.entry)) {
                IpListLog.verbose("DnsResolver", "getResolvedIpPort: reported IpPort not matched");
                return;
            }
            serviceEntry.entry = null;
            IpListLog.debug("DnsResolver", "onIpListUpdateUnsafe: " + describeEntries());
        }
        // Runs outside the monitor. The new task passes notifyOnFailure false because the failure
        // listener has already been told here.
        this.notifyDnsUpdate(domain);
        if (this.failureListener != null) {
            this.failureListener.onFailure(domain);
        }
        this.taskExecutor.submit(new ResolveTask(false));
    }

    @Override
    public void setupDomains(final List<DomainWithPreset> domains) {
        synchronized (this) {
            // Clearing drops all previously resolved IPs, so every domain has no address until the
            // next resolve merges. For a duplicate domain the last port wins.
            this.services.clear();
            for (final DomainWithPreset e : domains) {
                this.services.put(e.domain, new ServiceEntry(e.port));
            }
            IpListLog.debug("DnsResolver", "onIpListUpdateUnsafe: " + this.describeEntries());
            this.scheduleResolve();
        }
        // Every listed domain is notified, duplicates included, after the monitor is released.
        this.notifyDnsUpdate(Stream.of(domains).map(preset -> preset.domain).toArray(String[]::new));
    }

    @Override
    public void onNetworkChanged() {
        // Each network change queues a full resolve that may notify the failure listener.
        this.scheduleResolve();
    }

    @Override
    public synchronized void reportFailure(final ResolvedIpPort ipPort) {
        final ServiceEntry serviceEntry = this.services.get(ipPort.getDomain());
        if (serviceEntry == null) {
            return;
        }
        // invalidate is inherited and is reached only when the reported address matches the
        // current entry.
        if (com.tencent.tvs.common.iplist.util.ResolverUtil.matches(ipPort, serviceEntry.entry)) {
            this.invalidate(ipPort);
        }
    }

    private void notifyDnsUpdate(final String... domains) {
        if (this.updateListener != null) {
            for (final String domain : domains) {
                this.updateListener.onDnsUpdate(domain);
            }
        }
    }

    private synchronized void scheduleResolve() {
        this.taskExecutor.submit(new ResolveTask(true));
    }

    private String describeEntries() {
        // With an empty map the reduce yields null, so the text ends in "null".
        return "Dump IP list:\n" + Stream.of(this.services.entrySet())
                .map(entry -> "Domain = " + entry.getKey() + ", IP list = [" + (entry.getValue().entry == null ? "null" : entry.getValue().entry.ip) + "]")
                .reduce(null, (left, right) -> left == null ? right : left + "\n" + right);
    }

    public final class ResolveTask implements Runnable {
        /**
         * True only for tasks from scheduleResolve; cleared after the first notification, so
         * retries of the same instance stay quiet.
         */
        private boolean notifyOnFailure;
        /**
         * Delay in ms before this instance's next retry; starts at 5000 and doubles after each
         * failed run.
         */
        private long failureTimeout;

        private ResolveTask(final boolean notifyOnFailure) {
            this.notifyOnFailure = notifyOnFailure;
            this.failureTimeout = 5000L;
        }

        @Override
        public final void run() {
            IpListLog.info("DnsResolver", "ResolveRunnable: DNS Update starts; mNotifyOnFailure = " + this.notifyOnFailure + ", mFailureTimeout = " + this.failureTimeout);
            IpListLog.debug("DnsResolver", "ResolveRunnable: DNS Timer cleared");
            // Cancels any pending timer run (message id 1), so a run started by another trigger is
            // not followed by a stale timer.
            DnsResolver.this.taskExecutor.cancelMessages(1);

            // When offline the task returns without posting a timer; a later onNetworkChanged or
            // setupDomains queues a new one.
            if (DnsResolver.this.platformService.isNetworkDisconnected()) {
                IpListLog.debug("DnsResolver", "ResolveRunnable: no network");
                return;
            }
            final List<Pair<String, ServiceEntry>> servicesToUpdate;
            synchronized (DnsResolver.this) {
                // The copies carry only the port and no entry, so lookups write into them while
                // the monitor is free and setupDomains can run meanwhile.
                servicesToUpdate = Stream.of(DnsResolver.this.services).map(entry -> Pair.create(entry.getKey(), new ServiceEntry(entry.getValue().port))).toList();
                Stream.of(servicesToUpdate).forEach(pair -> IpListLog.info("DnsResolver", "ResolveRunnable: servicesToUpdate: " + pair.first));
            }
            // Smallest TTL in seconds among resolved domains. It starts at 600 and is only
            // lowered, so it never exceeds ten minutes.
            final ValueHolder<Integer> ttl = new ValueHolder<>(600);
            // Shared by the per-domain runnables for their updates of ttl and of their result
            // entries.
            final Object lock = new Object();

            // Resolve each domain via HTTP DNS, falling back to the system resolver.
            DnsResolver.this.taskExecutor.submitAndWait(Stream.of(servicesToUpdate).map(
                    pair -> (Runnable) () -> {
                        final int port = pair.second.port;
                        final String domain = pair.first;
                        String ip = null;
                        int ipTty = 0;

                        try {
                            final String body = DnsResolver.this.platformService.fetchHttp("http://" + System.getProperty(HTTP_DNS_SERVER_PROPERTY, "119.29.29.29") + "/d?dn=" + domain + "&ttl=1");
                            IpListLog.info("DnsResolver", "ResolveRunnable: HTTP DNS [" + domain + "] response: " + body);
                            // The body is read as "A;B,300": text before the comma, split on ';',
                            // gives the first address A, and 300 becomes the TTL. A missing comma
                            // or a non-numeric TTL throws and is caught, leaving ip null.
                            final String[] parts = body.split(",");
                            ipTty = Integer.parseInt(parts[1]);
                            String[] parts2 = parts[0].split(";");
                            String ipTemp = parts2[0];
                            ip = ipTemp;
                        } catch (Throwable e) {
                            ip = null;
                        }
                        if (!TextUtils.isEmpty(ip)) {
                            IpListLog.debug("DnsResolver", "ResolveRunnable: HTTPDNS Resolution succeeded");
                            // A negative latency means the address failed the echo check. The HTTP
                            // answer is then dropped, the TTL reset to 600, and the system
                            // resolver tried.
                            long delay = DnsResolver.this.measureEchoLatency(domain, ip, port);
                            if (delay < 0L) {
                                ip = null; ipTty = 60 * 10;
                            }
                        } else {
                            IpListLog.debug("DnsResolver", "ResolveRunnable: HTTPDNS Resolution failed");
                            ipTty = 60 * 10;
                        }

                        if (!TextUtils.isEmpty(ip)) {
                        } else {
                            try {
                                // Every path reaching here has set ipTty to 600, so system DNS
                                // answers carry that TTL.
                                ip = DnsResolver.this.platformService.resolveViaSystemDns(domain);
                                if (forceFailure) {
                                    ip = null;
                                    throw new ForcedFailureException("FORCE_DNS_FAILURE");
                                }
                                IpListLog.info("DnsResolver", "ResolveRunnable: System DNS Resolution succeeded: [" + domain + "] result: " + ip);
                            } catch (Throwable e) {
                                IpListLog.info("DnsResolver", "ResolveRunnable: System DNS Resolution failed: " + e.getMessage());
                            }
                            if (!TextUtils.isEmpty(ip)) {
                                final long delay2 = DnsResolver.this.measureEchoLatency(domain, ip, port);
                                if (delay2 < 0L) {
                                    ip = null;
                                }
                            }
                        }
                        // Only a successful domain lowers ttl and fills its copy's entry. For
                        // example, TTLs 120 and 300 give ttl 120, and a failed domain leaves its
                        // copy's entry null.
                        synchronized (lock) {
                            if (ip != null) {
                                if (ipTty < ttl.value) {
                                    ttl.value = ipTty;
                                }
                                pair.second.entry = new IpListEntry(ip, port, "");
                            }
                        }
                    }
                ).toArray(Runnable[]::new));

            final List<String> servicesForOnFailure = new ArrayList<>();
            String[] domains;
            boolean shouldNotifyFailure = false;
            synchronized (DnsResolver.this) {
                boolean hasResolved = false;
                boolean hasFailure = false;
                for (int i = 0; i < servicesToUpdate.size(); ++i) {
                    final String domain = servicesToUpdate.get(i).first;
                    // The live map is read again because setupDomains may have replaced it during
                    // the lookups. Domains removed since the snapshot are skipped and their slots
                    // nulled.
                    final ServiceEntry entryHolder = DnsResolver.this.services.get(domain);
                    final ServiceEntry entryTemp = servicesToUpdate.get(i).second;
                    if (entryHolder == null) {
                        servicesToUpdate.set(i, null);
                    } else if (entryTemp.entry != null) {
                        entryHolder.entry = entryTemp.entry;
                        hasResolved = true;
                    } else {
                        servicesForOnFailure.add(domain);
                        servicesToUpdate.set(i, null);
                        hasFailure = true;
                    }
                }
                if (hasResolved) {
                    IpListLog.debug("DnsResolver", "onIpListUpdateUnsafe: " + DnsResolver.this.describeEntries());
                    domains = Stream.of(servicesToUpdate).withoutNulls().map(pair -> pair.first).toArray(String[]::new);
                } else {
                    domains = null;
                }
                // A failure decides the timer even when other domains resolved, and the retry
                // resolves every domain again.
                if (hasFailure) {
                    IpListLog.debug("DnsResolver", "ResolveRunnable: onFailure");
                    // Retry after the current timeout; the next retry waits twice as long, capped at 5 minutes.
                    final long timeout = this.failureTimeout;
                    // This same instance is posted again, so the doubled timeout carries over:
                    // delays run 5000, 10000, 20000, 40000, 80000, 160000, then 300000 ms each
                    // time.
                    this.failureTimeout = timeout * 2L > 300000L ? 300000L : (timeout * 2L);
                    if (this.notifyOnFailure) {
                        this.notifyOnFailure = false;
                        shouldNotifyFailure = true;
                    }
                    IpListLog.verbose("DnsResolver", "ResolveRunnable: DNS Timer cleared because we're starting a new one");
                    DnsResolver.this.taskExecutor.cancelMessages(1);
                    IpListLog.debug("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " + timeout + "ms");
                    DnsResolver.this.taskExecutor.postDelayed(this, timeout, 1);
                } else if (hasResolved) {
                    // For example, ttl 120 gives 120000 ms. The new ResolveTask(false) restarts
                    // the backoff at 5000 ms and does not notify on failure.
                    final long delay3 = ttl.value * 1000;
                    IpListLog.info("DnsResolver", "ResolveRunnable: onSuccess");
                    IpListLog.verbose("DnsResolver", "ResolveRunnable: DNS Timer cleared because we're starting a new one");
                    DnsResolver.this.taskExecutor.cancelMessages(1);
                    IpListLog.debug("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " + delay3 + "ms");
                    DnsResolver.this.taskExecutor.postDelayed(new ResolveTask(false), delay3, 1);
                }
            }
            // Listeners run after the monitor is released, update notifications before failure
            // notifications.
            if (domains != null) {
                DnsResolver.this.notifyDnsUpdate(domains);
            }
            if (shouldNotifyFailure && DnsResolver.this.failureListener != null) {
                for (final String domain2 : servicesForOnFailure) {
                    DnsResolver.this.failureListener.onFailure(domain2);
                }
            }
        }
    }

    /**
     * The live copies in services are guarded by the resolver's monitor; snapshot copies are
     * written under the task's local lock.
     */
    public static final class ServiceEntry {
        final int port;
        /**
         * Null until a resolve succeeds, and set back to null on invalidation.
         */
        IpListEntry entry;

        private ServiceEntry(final int port) {
            this.entry = null;
            this.port = port;
        }
    }

    /**
     * Called once per domain that was set up, resolved, or invalidated.
     */
    public interface DnsUpdateListener {
        void onDnsUpdate(String domain);
    }
}
