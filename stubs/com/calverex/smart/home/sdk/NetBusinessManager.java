// Stand-in for the IoT cloud SDK: the domains the network layer talks to.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.bean.BizDomainBean;

import java.util.ArrayList;
import java.util.List;

public class NetBusinessManager {
    private final List<BizDomainBean.DomainItem> domains = new ArrayList<>();

    public synchronized void updateDomain(BizDomainBean.DomainItem domain) {
        if (domain == null) return;
        domains.removeIf(d -> d.getDomainType() == domain.getDomainType());
        domains.add(domain);
    }

    public synchronized List<BizDomainBean.DomainItem> getDomains() {
        return new ArrayList<>(domains);
    }
}
