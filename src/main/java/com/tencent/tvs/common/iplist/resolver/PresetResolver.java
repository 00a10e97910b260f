/*
 * Resolves a domain to the first entry of a fixed, caller-supplied IP list, and rotates that list
 * when its head fails. setupDomains replaces every domain's list while holding the object lock,
 * then tells the listener about each supplied domain. getResolvedIpPort reads the current head of
 * the list. reportFailure checks that the failed address is still in the domain's list before
 * passing it to the inherited invalidate step, and onIpInvalidated moves a failed head to the tail
 * and notifies the listener. Network changes are ignored, so lists change only through these
 * calls.
 */
package com.tencent.tvs.common.iplist.resolver;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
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
 * 使用预设 IP 列表的解析器，自身不主动更新 IP 列表。
 *
 * 当列表中第一个 IP 失效时，将其移到列表末尾。
 */
public final class PresetResolver extends BaseResolver {

    private static final String TAG = "PresetResolver";

    /**
     * Keyed by domain; every read and write happens while holding this object's monitor.
     */
    private final Map<String, ServiceEntry> ipListsByDomain = new HashMap<>();
    /**
     * May be null, in which case update notifications are dropped.
     */
    @Nullable private final IpListUpdateListener listener;

    public PresetResolver(String name, PlatformService platformService, @Nullable IpListUpdateListener listener) {
        super(name, platformService);
        this.listener = listener;
    }

    @Override
    public String getResolverName() {
        return "preset";
    }

    @Nullable
    @Override
    public synchronized ResolvedIpPort getResolvedIpPort(String domain) {
        final ServiceEntry serviceEntry = ipListsByDomain.get(domain);
        if (serviceEntry == null) {
            IpListLog.info(TAG, "getResolvedIpPort: service not found: " + domain);
            return null;
        }

        // A domain set up with a null or empty preset list stays registered but never resolves.
        if (serviceEntry.ipList.isEmpty()) {
            IpListLog.info(TAG, "getResolvedIpPort: IP list is empty");
            return null;
        }

        // Only index 0 is handed out; for example, the list [A, B] yields A until A is rotated
        // away.
        final ResolvedIpPort ret = new ResolvedIpPort(
                domain,
                serviceEntry.ipList.get(0).ip,
                serviceEntry.ipList.get(0).port,
                "",
                "preset"
        );
        IpListLog.info(TAG, "getResolvedIpPort: ret = " + ret);
        return ret;
    }

    @Override
    public void setupDomains(List<DomainWithPreset> domainInfoList) {
        synchronized (this) {
            // Domains missing from the new input are forgotten rather than kept from earlier
            // setups.
            ipListsByDomain.clear();
            for (final DomainWithPreset domainWithPreset: domainInfoList) {
                // A null preset list is replaced by an empty list, so later reads of ipList never
                // see null.
                ipListsByDomain.put(
                        domainWithPreset.domain,
                        new ServiceEntry(
                                domainWithPreset.domain,
                                domainWithPreset.port,
                                domainWithPreset.presetIpList == null ? new ArrayList<>() : domainWithPreset.presetIpList
                        )
                );
            }
            IpListLog.debug(TAG, "onIpListUpdateUnsafe: " + dumpIpList());
        }
        // Runs after the lock is released and names every input domain, duplicates included, even
        // when a domain's list did not change.
        notifyListener(Stream.of(domainInfoList).map(d -> d.domain).toArray(String[]::new));
    }

    @Override
    public void onNetworkChanged() {
        // 不需要响应网络切换事件
    }

    @Override
    public synchronized void reportFailure(ResolvedIpPort resolvedIpPort) {
        final ServiceEntry serviceEntry = ipListsByDomain.get(resolvedIpPort.getDomain());
        if (serviceEntry == null) {
            return;
        }

        // Failures for addresses that are not in the domain's list are ignored without any log.
        for (IpListEntry ipListEntry: serviceEntry.ipList) {
            if (ResolverUtil.matches(resolvedIpPort, ipListEntry)) {
                invalidate(resolvedIpPort);
                return;
            }
        }
    }

    @Override
    public void onIpInvalidated(ResolvedIpPort resolvedHostPort) {
        synchronized (this) {
            IpListLog.info(TAG, "onResolvedHostPortInvalid: " + resolvedHostPort);
            final String domain = resolvedHostPort.getDomain();
            final ServiceEntry serviceEntry;
            boolean shouldNotifyListener = false;
            synchronized (this) {
                serviceEntry = ipListsByDomain.get(domain);
                if (serviceEntry == null) {
                    IpListLog.info(TAG, "onResolvedHostPortInvalid: service not exists: " + domain);
                    return;
                }

                final List<IpListEntry> ipList = serviceEntry.ipList;
                // With zero or one entry there is nothing to rotate, so the list is left as is.
                if (ipList.size() < 2) {
                    IpListLog.debug(TAG, "onResolvedHostPortInvalid: ipList.size() < 2");
                    return;
                }

                // 一旦发现无效 IP 地址是 IP List 的第一个，需要重排 IP 列表避免预设的 IP 被获取到
                final IpListEntry firstIpAddr = ipList.get(0);

                // Only a failure of the current head causes a rotation; for example, [A, B, C]
                // with A failing becomes [B, C, A], while a failing B changes nothing.
                if (ResolverUtil.matches(resolvedHostPort, firstIpAddr)) {
                    IpListLog.debug(TAG, "onResolvedHostPortInvalid: invalid entry matches first entry in IP List");
                    ipList.remove(firstIpAddr);
                    ipList.add(firstIpAddr);

                    shouldNotifyListener = true;
                    IpListLog.debug(TAG, "onIpListUpdateUnsafe: " + dumpIpList());
                }
            }
            if (shouldNotifyListener) {
                notifyListener(domain);
            }
        }
    }

    /**
     * Calls the listener once for each domain, in the given order.
     */
    private void notifyListener(String... domains) {
        if (listener != null) {
            for (String domain : domains) {
                listener.onIpListUpdate(domain);
            }
        }
    }

    private String dumpIpList() {
        // The null seed lets reduce join values without a leading separator; ["a", "b"] becomes
        // "a, b", and an empty list prints as "[null]".
        return "Dump IP list:\n" + Stream.of(ipListsByDomain.entrySet())
                .map(entry ->
                        "Domain = " + entry.getKey() + ", IP list = ["
                                + Stream.of(entry.getValue().ipList)
                                .map(i -> i.ip)
                                .reduce(null, (a, b) -> a == null ? b : a + ", " + b) + "]"
                ).reduce(null, (a, b) -> a == null ? b : a + "\n" + b);
    }

    /**
     * Receives the domain whose preset list was replaced or reordered.
     */
    public interface IpListUpdateListener {
        void onIpListUpdate(String domain);
    }
}
