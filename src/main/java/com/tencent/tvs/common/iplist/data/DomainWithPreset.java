package com.tencent.tvs.common.iplist.data;

import java.util.List;

/** A domain the resolvers look after, the port its servers listen on and its preset servers. */
public final class DomainWithPreset {
    public final String domain;
    public final int port;
    public final List<IpListEntry> presetIpList;

    public DomainWithPreset(String domain, int port, List<IpListEntry> presetIpList) {
        this.domain = domain;
        this.port = port;
        this.presetIpList = presetIpList;
    }
}
