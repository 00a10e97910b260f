package com.tencent.tvs.common.iplist.platform;

import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.io.IOException;

/** What the resolvers need from the platform: the network, HTTP, DNS and the WUP servers. */
public interface PlatformService {
    boolean isNetworkDisconnected();

    /** The body of an HTTP GET of url. */
    String fetchHttp(String url) throws IOException;

    /** The address the system's DNS gives for domain. */
    String resolveViaSystemDns(String domain) throws IOException;

    /** The servers of the given domains, from the domain name server; null when it can't be asked. */
    IpListResponse fetchServiceIpList(String[] domains) throws IOException;

    /** Returns when the server at ip:port answers for domain; throws when it does not. */
    void testService(String domain, String ip, int port) throws IOException;
}
