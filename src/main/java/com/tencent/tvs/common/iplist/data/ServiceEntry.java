package com.tencent.tvs.common.iplist.data;

import java.util.List;

/** A domain (service) with its port and its servers, the one to use first at the head. */
public final class ServiceEntry {
    public final String domain;
    public final int port;
    public final List<IpListEntry> ipList;

    public ServiceEntry(String domain, int port, List<IpListEntry> ipList) {
        this.domain = domain;
        this.port = port;
        this.ipList = ipList;
    }
}
