package com.calverex.smart.jsbridge.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts the web container may load ("domains") and, of those, the hosts whose pages may reach
 * the JS bridge ("bridgeDomains"); an entry "*.example.com" covers example.com's sub-domains.
 */
public class WhiteListData {
    public List<String> domains = new ArrayList<>();
    public List<String> bridgeDomains = new ArrayList<>();

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public List<String> getBridgeDomains() {
        return bridgeDomains;
    }

    public void setBridgeDomains(List<String> bridgeDomains) {
        this.bridgeDomains = bridgeDomains;
    }
}
