package com.calverex.netdiagnosis;

import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetTraceRoute;

import java.net.InetAddress;

/**
 * Traces the way to a host with growing hop limits (ICMP echo where the platform allows it, else
 * a TCP echo probe) and tells the listener each hop; true once the host answers.
 */
public class TraceRouteHelper {
    private static final int MAX_HOPS = 30;
    private static final int TIMEOUT_MS = 1000;
    private final LDNetTraceRoute.LDNetTraceRouteListener listener;
    private final boolean stopOnReached;

    public TraceRouteHelper(LDNetTraceRoute.LDNetTraceRouteListener listener, boolean stopOnReached) {
        this.listener = listener;
        this.stopOnReached = stopOnReached;
    }

    public boolean traceRoute(String host) throws Exception {
        InetAddress address = InetAddress.getByName(host);
        boolean reached = false;
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
            long start = System.currentTimeMillis();
            boolean ok = address.isReachable(null, ttl, TIMEOUT_MS);
            listener.onNetTraceUpdate(ttl + "  " + address.getHostAddress() + "  "
                    + (ok ? (System.currentTimeMillis() - start) + "ms" : "*"));
            if (ok) {
                reached = true;
                if (stopOnReached) break;
            }
        }
        listener.onNetTraceFinish();
        return reached;
    }
}
