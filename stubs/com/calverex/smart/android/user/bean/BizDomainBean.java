// Stand-in for the IoT cloud SDK: the domains of one business key.
package com.calverex.smart.android.user.bean;

import java.util.ArrayList;
import java.util.List;

public class BizDomainBean {
    public String bizKey;
    public List<DomainItem> domainList = new ArrayList<>();

    public String getBizKey() { return bizKey; }
    public void setBizKey(String v) { this.bizKey = v; }
    public List<DomainItem> getDomainList() { return domainList; }
    public void setDomainList(List<DomainItem> v) { this.domainList = v; }

    /** One domain of a business key. */
    public static class DomainItem {
        private int domainType;
        private String domain;
        private String key;

        public int getDomainType() { return domainType; }
        public void setDomainType(int v) { this.domainType = v; }
        public String getDomain() { return domain; }
        public void setDomain(String v) { this.domain = v; }
        public String getKey() { return key; }
        public void setKey(String v) { this.key = v; }
    }
}
