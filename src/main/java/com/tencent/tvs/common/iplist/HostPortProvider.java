/*
 * Picks an IP and port for a domain by asking three resolvers in a fixed order (DNS, then the
 * fetched IP list, then the preset list) and returning the first answer. Failure reports and
 * network changes go back to the resolvers: failures to the one named by the result's source,
 * network changes to all three. The DNS and IP-list resolvers share one FailureListener. When it
 * fires, the provider resolves the domain again and reports that new candidate as failed unless
 * the network is down or the answer came from the preset list. Instances are made only through the
 * Builder, which requires a PlatformService.
 */
package com.tencent.tvs.common.iplist;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.resolver.BaseResolver;
import com.tencent.tvs.common.iplist.resolver.DnsResolver;
import com.tencent.tvs.common.iplist.resolver.IpListResolver;
import com.tencent.tvs.common.iplist.resolver.IpResolver;
import com.tencent.tvs.common.iplist.resolver.PresetResolver;
import com.tencent.tvs.common.iplist.util.IpListLog;

import java.util.ArrayList;
import java.util.List;

public class HostPortProvider implements IpResolver {
    private static final String TAG = "HostPortProvider";
    /**
     * Holds the resolvers in priority order. getResolvedIpPort, onNetworkChanged, setupDomains and
     * reportFailure all walk this list front to back.
     */
    private final List<BaseResolver> resolvers = new ArrayList<>();

    private HostPortProvider(String name, PlatformService platformService,
                             OnResolverUpdateCallback onResolverUpdateCallback,
                             boolean bypassFetchedIpListCheck) {
        // Only the DNS and IP-list resolvers get this listener; the preset resolver is built
        // without one.
        FailureListener failureListener = domain -> HostPortProvider.this
                .onFindNewCandidate(platformService, domain);
        BaseResolver dnsResolver = new DnsResolver(name, platformService, failureListener,
                s -> notifyDnsUpdate(onResolverUpdateCallback, s));
        BaseResolver ipListResolver = new IpListResolver(name, platformService,
                bypassFetchedIpListCheck,
                failureListener, s -> notifyIpListUpdate(onResolverUpdateCallback, s));
        BaseResolver presetResolver = new PresetResolver(name, platformService,
                s -> notifyPresetUpdate(onResolverUpdateCallback, s));
        // The order of these adds sets the lookup priority: a DNS answer hides IP-list and preset
        // answers for the same domain.
        resolvers.add(dnsResolver);
        resolvers.add(ipListResolver);
        resolvers.add(presetResolver);
    }

    /**
     * The callback is optional, so each notifier checks for null. Each one tags the message with
     * its resolver's label: "preset", "dns" or "ip_list".
     */
    private static void notifyPresetUpdate(OnResolverUpdateCallback cb, String msg) {
        if (cb != null) {
            cb.onResolverUpdate("preset", msg);
        }
    }

    private static void notifyDnsUpdate(OnResolverUpdateCallback cb, String msg) {
        if (cb != null) {
            cb.onResolverUpdate("dns", msg);
        }
    }

    private static void notifyIpListUpdate(OnResolverUpdateCallback cb, String msg) {
        if (cb != null) {
            cb.onResolverUpdate("ip_list", msg);
        }
    }

    /**
     * Runs when a resolver signals a failure for a domain. It resolves the domain again through
     * the whole chain and passes that candidate to reportFailure, so the resolver that produced it
     * can react. If the network is disconnected, nothing resolves, preset answers never count as
     * failures, and the outcome is only logged.
     */
    private void onFindNewCandidate(PlatformService platformService, String domain) {
        IpListLog.info(TAG, "FindNewCandidateCallback: Find Candidate starts: domain = " + domain);
        String msg;
        if (platformService.isNetworkDisconnected()) {
            msg = "FindNewCandidateCallback: network disconnected";
        } else {
            ResolvedIpPort resolvedIpPort = getResolvedIpPort(domain);
            if (resolvedIpPort == null) {
                msg = "FindNewCandidateCallback: resolvedIpPort = null";
            } else if ("preset".equals(resolvedIpPort.getSource())) {
                msg = "FindNewCandidateCallback: resolvedIpPort is from Preset";
            } else {
                reportFailure(resolvedIpPort);
                return;
            }
        }
        IpListLog.info(TAG, msg);
    }

    /**
     * Returns the first non-null result from the resolver list, or null when all three have
     * nothing for the domain.
     */
    @Override
    @Nullable
    public ResolvedIpPort getResolvedIpPort(String domain) {
        for (BaseResolver resolver : resolvers) {
            ResolvedIpPort resolvedIpPort = resolver.getResolvedIpPort(domain);
            if (resolvedIpPort != null) {
                IpListLog.debug(TAG, "getResolvedIpPort: Found IP:PORT = " + resolvedIpPort);
                return resolvedIpPort;
            }
        }
        IpListLog.info(TAG, "getResolvedIpPort: Found IP:PORT = null");
        return null;
    }

    /**
     * Forwards the change to every resolver in list order.
     */
    @Override
    public void onNetworkChanged() {
        IpListLog.debug(TAG, "onNetworkChanged");
        for (BaseResolver resolver : resolvers) {
            resolver.onNetworkChanged();
        }
    }

    /**
     * Routes a failure to the single resolver whose name equals the result's source string. Only
     * the first match is told, and a source that matches no resolver is logged and dropped.
     */
    @Override
    public void reportFailure(ResolvedIpPort resolvedIpPort) {
        if (resolvedIpPort == null) {
            IpListLog.info(TAG, "reportFailure: resolvedIpPort = null");
            return;
        }
        for (BaseResolver resolver : resolvers) {
            // TextUtils.equals treats two nulls as equal and a single null as unequal, so a null
            // source never throws here.
            if (TextUtils.equals(resolvedIpPort.getSource(), resolver.getResolverName())) {
                IpListLog.debug(TAG, "reportFailure: Reporting " + resolvedIpPort + " to " +
                        "resolver " + resolver.getResolverName());
                resolver.reportFailure(resolvedIpPort);
                return;
            }
        }
        IpListLog.info(TAG, "Source " + resolvedIpPort.getSource() + " not found," +
                " failure not reported!");
    }

    @Override
    public void setupDomains(List<DomainWithPreset> domainsWithPreset) {
        // Builds one log line per domain joined by newlines. reduce starts from null, so an empty
        // domain list logs the text "null".
        IpListLog.debug(TAG, "setupDomains: domainsWithPreset = " +
                Stream.of(domainsWithPreset)
                        .map(HostPortProvider::describePreset)
                        .reduce(null, HostPortProvider::joinStrings));
        for (BaseResolver resolver : resolvers) {
            // Every resolver receives the same list instance.
            resolver.setupDomains(domainsWithPreset);
        }
    }

    /**
     * With preset entries A and B this gives "Domain: d, preset: [A, B]"; with no entries the
     * reduce result stays null and the text reads "preset: [null]".
     */
    private static String describePreset(DomainWithPreset domainWithPreset) {
        return "Domain: " + domainWithPreset.domain + ", preset: [" +
                Stream.of(domainWithPreset.presetIpList)
                        .reduce(null, HostPortProvider::joinEntries) + "]";
    }

    /**
     * Reducer for preset entries: a null accumulator marks the first element, which is rendered on
     * its own; later elements are appended after ", ".
     */
    private static String joinEntries(String a, IpListEntry b) {
        if (a == null) {
            return String.valueOf(b);
        } else {
            return a + ", " + b;
        }
    }

    /**
     * Same null-seed pattern as joinEntries, but the elements are separated by a newline.
     */
    private static String joinStrings(String a, String b) {
        if (a == null) {
            return b;
        } else {
            //noinspection StringBufferReplaceableByString
            return a + "\n" + b;
        }
    }

    public interface FailureListener {
        void onFailure(String domain);
    }

    public interface OnResolverUpdateCallback {
        void onResolverUpdate(String resolverName, String update);
    }

    /**
     * Defaults: name "ip_list_default", no update callback and the IP-list check not bypassed.
     * Only setPlatformService is mandatory.
     */
    public static class Builder {
        private String name = "ip_list_default";
        private PlatformService platformService = null;
        private OnResolverUpdateCallback onResolverUpdateCallback = null;
        private boolean bypassFetchedIpListCheck = false;

        public HostPortProvider build() {
            // The platform service is checked here at build time rather than in the setter, so a
            // missing one surfaces as this NullPointerException.
            if (platformService == null) {
                throw new NullPointerException("Platform services is not specified");
            }
            return new HostPortProvider(name, platformService, onResolverUpdateCallback,
                    bypassFetchedIpListCheck);
        }

        public Builder setBypassFetchedIpListCheck(boolean enabled) {
            this.bypassFetchedIpListCheck = enabled;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Set the callback listener to listen to the resolver update status.
         *
         * @param onResolverUpdateCallback the callback to be called. There can only be one,
         *                                which will be called by all the resolvers.
         * @return the Builder.
         */
        public Builder setOnResolverUpdateCallback(OnResolverUpdateCallback onResolverUpdateCallback) {
            this.onResolverUpdateCallback = onResolverUpdateCallback;
            return this;
        }

        /**
         * Set the platform service instance to be used.
         *
         * @param platformService the platform service to be used.
         * @return the Builder.
         */
        public Builder setPlatformService(PlatformService platformService) {
            this.platformService = platformService;
            return this;
        }
    }
}
