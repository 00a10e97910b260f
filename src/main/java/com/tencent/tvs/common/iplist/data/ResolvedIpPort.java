package com.tencent.tvs.common.iplist.data;

/**
 * The ip:port a domain resolved to, with the operator (isp) it belongs to and the name of the
 * resolver that found it ("dns", "ip_list" or "preset").
 */
public final class ResolvedIpPort {
    private final String domain;
    private final String ip;
    private final int port;
    private final String isp;
    private final String source;

    public ResolvedIpPort(String domain, String ip, int port, String isp, String source) {
        this.domain = domain;
        this.ip = ip;
        this.port = port;
        this.isp = isp;
        this.source = source;
    }

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return domain + " -> " + ip + ":" + port + " (" + source + ")";
    }
}
