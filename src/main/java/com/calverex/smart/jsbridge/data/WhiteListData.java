package com.calverex.smart.jsbridge.data;

import java.util.List;

/**
 * The hosts the web container may load ("include", null until the list has been fetched) and, of
 * those, the hosts whose pages may reach the JS bridge ("bridgeInclude"); an entry
 * "*.example.com" covers example.com and its sub-domains.
 */
public class WhiteListData {
    public List<String> include;
    public List<String> bridgeInclude;

    public List<String> getInclude() {
        return include;
    }

    public void setInclude(List<String> include) {
        this.include = include;
    }

    public List<String> getBridgeInclude() {
        return bridgeInclude;
    }

    public void setBridgeInclude(List<String> bridgeInclude) {
        this.bridgeInclude = bridgeInclude;
    }
}
