package com.tencent.tvs.common.iplist.data;

/** One server of an IP list: its address, port and operator (isp). */
public final class IpListEntry {
    public final String ip;
    public final int port;
    public final String isp;

    public IpListEntry(String ip, int port, String isp) {
        this.ip = ip;
        this.port = port;
        this.isp = isp;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
