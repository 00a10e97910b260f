// Stand-in for the IoT cloud SDK's network audit API: the service that tells whether a domain may
// be loaded (0 allowed, 1 blocked, 2 gray-listed).
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCheckDomainService extends MicroService {
    public abstract int checkDomain(String domain);
}
