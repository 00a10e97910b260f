package com.tencent.tvs.common.iplist.data;

import java.util.ArrayList;
import java.util.List;

/** The servers the domain name server gave for the domains asked for. */
public final class IpListResponse {
    public List<DNS> dnsList = new ArrayList<>();

    /** One server of a domain; mask is the domain's bit in the lookup request. */
    public static final class DNS {
        public final String domain;
        public final String ip;
        public final int mask;
        public final String ispName;

        public DNS(String domain, String ip, int mask, String ispName) {
            this.domain = domain;
            this.ip = ip;
            this.mask = mask;
            this.ispName = ispName;
        }
    }
}
