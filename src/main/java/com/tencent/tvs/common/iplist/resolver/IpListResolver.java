package com.tencent.tvs.common.iplist.resolver;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.data.ServiceEntry;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IpListLog;
import com.tencent.tvs.common.iplist.util.ResolverUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves domains from the IP list that the domain name server gives (the platform's
 * fetchServiceIpList). Each fetched server is echo-tested before it is used, unless the check is
 * bypassed. A server that fails its echo test leaves the list; an emptied list is fetched again.
 */
public final class IpListResolver extends BaseResolver {
    private static final String TAG = "IpListResolver";
    private static final int KEY_FETCH = 2;
    private static final long FIRST_RETRY_DELAY_MS = 5_000L;
    private static final long MAX_RETRY_DELAY_MS = 300_000L;

    private final boolean bypassFetchedIpListCheck;
    @Nullable private final HostPortProvider.FailureListener failureListener;
    @Nullable private final IpListUpdateListener updateListener;
    private final Map<String, ServiceEntry> services = new HashMap<>();
    private long retryDelay = FIRST_RETRY_DELAY_MS;

    public IpListResolver(String name, PlatformService platformService, boolean bypassFetchedIpListCheck,
                          @Nullable HostPortProvider.FailureListener failureListener,
                          @Nullable IpListUpdateListener updateListener) {
        super(name, platformService);
        this.bypassFetchedIpListCheck = bypassFetchedIpListCheck;
        this.failureListener = failureListener;
        this.updateListener = updateListener;
    }

    @Override
    public String getResolverName() {
        return "ip_list";
    }

    @Nullable
    @Override
    public synchronized ResolvedIpPort getResolvedIpPort(String domain) {
        ServiceEntry serviceEntry = services.get(domain);
        if (serviceEntry == null || serviceEntry.ipList.isEmpty()) {
            IpListLog.verbose(TAG, "getResolvedIpPort: no IP list for " + domain);
            return null;
        }
        IpListEntry entry = serviceEntry.ipList.get(0);
        return new ResolvedIpPort(domain, entry.ip, entry.port, entry.isp, getResolverName());
    }

    @Override
    public void setupDomains(List<DomainWithPreset> domains) {
        synchronized (this) {
            services.clear();
            for (DomainWithPreset domain : domains) {
                services.put(domain.domain, new ServiceEntry(domain.domain, domain.port, new ArrayList<>()));
            }
        }
        taskExecutor.submit(this::fetch);
    }

    @Override
    public void onNetworkChanged() {
        taskExecutor.submit(this::fetch);
    }

    @Override
    public synchronized void reportFailure(ResolvedIpPort resolvedIpPort) {
        ServiceEntry serviceEntry = services.get(resolvedIpPort.getDomain());
        if (serviceEntry != null && Stream.of(serviceEntry.ipList).anyMatch(e -> ResolverUtil.matches(resolvedIpPort, e))) {
            invalidate(resolvedIpPort);
        }
    }

    @Override
    public void onIpInvalidated(ResolvedIpPort resolvedIpPort) {
        String domain = resolvedIpPort.getDomain();
        boolean empty;
        synchronized (this) {
            ServiceEntry serviceEntry = services.get(domain);
            if (serviceEntry == null || !serviceEntry.ipList.removeIf(e -> ResolverUtil.matches(resolvedIpPort, e))) {
                return;
            }
            empty = serviceEntry.ipList.isEmpty();
        }
        notifyUpdate(domain);
        if (failureListener != null) {
            failureListener.onFailure(domain);
        }
        if (empty) {
            taskExecutor.submit(this::fetch);
        }
    }

    private void fetch() {
        taskExecutor.cancelMessages(KEY_FETCH);
        if (platformService.isNetworkDisconnected()) {
            IpListLog.debug(TAG, "fetch: no network");
            return;
        }
        final Map<String, Integer> ports = new HashMap<>();
        synchronized (this) {
            for (ServiceEntry serviceEntry : services.values()) {
                ports.put(serviceEntry.domain, serviceEntry.port);
            }
        }
        if (ports.isEmpty()) {
            return;
        }
        IpListResponse response;
        try {
            response = platformService.fetchServiceIpList(ports.keySet().toArray(new String[0]));
        } catch (Throwable e) {
            IpListLog.info(TAG, "fetch: failed: " + e.getMessage());
            response = null;
        }
        // As with DNS, a failed fetch is retried after a delay that doubles up to 5 minutes.
        synchronized (this) {
            if (response == null) {
                taskExecutor.postDelayed(this::fetch, retryDelay, KEY_FETCH);
                retryDelay = Math.min(retryDelay * 2L, MAX_RETRY_DELAY_MS);
                return;
            }
            retryDelay = FIRST_RETRY_DELAY_MS;
        }
        for (Map.Entry<String, Integer> domain : ports.entrySet()) {
            List<IpListEntry> fetched = new ArrayList<>();
            for (IpListResponse.DNS dns : response.dnsList) {
                if (!TextUtils.equals(dns.domain, domain.getKey())) {
                    continue;
                }
                if (bypassFetchedIpListCheck
                        || measureEchoLatency(dns.domain, dns.ip, domain.getValue()) >= 0L) {
                    fetched.add(new IpListEntry(dns.ip, domain.getValue(), dns.ispName));
                }
            }
            synchronized (this) {
                ServiceEntry serviceEntry = services.get(domain.getKey());
                if (serviceEntry == null) {
                    continue;
                }
                serviceEntry.ipList.clear();
                serviceEntry.ipList.addAll(fetched);
            }
            IpListLog.debug(TAG, "fetch: " + domain.getKey() + " -> " + fetched);
            notifyUpdate(domain.getKey());
        }
    }

    private void notifyUpdate(String domain) {
        if (updateListener != null) {
            updateListener.onIpListUpdate(domain);
        }
    }

    /** Called for a domain whose IP list changed. */
    public interface IpListUpdateListener {
        void onIpListUpdate(String domain);
    }
}
