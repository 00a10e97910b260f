// Stand-in for the IoT cloud SDK's network audit API: the service that reports a blocked or
// gray-listed domain that a container tried to reach.
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsDomainReportEventService extends MicroService {
    public abstract void report(String domain, Map<String, Object> params, int domainType, int source);
}
