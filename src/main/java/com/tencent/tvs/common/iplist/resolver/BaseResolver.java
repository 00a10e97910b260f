/*
 * Shared base for the resolvers: it holds a name, a PlatformService and its own
 * PooledTaskExecutor. It also gives an echo test that times a call to testService in milliseconds.
 * invalidate runs that test in the background and calls the subclass's onIpInvalidated only when
 * the address fails both attempts.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IpListLog;
import com.tencent.tvs.common.iplist.util.PooledTaskExecutor;
import com.tencent.tvs.common.iplist.util.TaskExecutor;

public abstract class BaseResolver implements IpResolver {
    final TaskExecutor taskExecutor;
    final PlatformService platformService;
    final String name;

    public BaseResolver(String name, PlatformService platformService) {
        this.name = name;
        // Each resolver gets its own executor, so every BaseResolver starts its own HandlerThread.
        this.taskExecutor = new PooledTaskExecutor(name);
        this.platformService = platformService;
    }

    public abstract String getResolverName();

    public abstract void onIpInvalidated(ResolvedIpPort resolvedIpPort);

    /**
     * Makes up to two attempts. A successful attempt returns the elapsed milliseconds, truncated;
     * for example, 42,500,000 ns becomes 42. If the network is disconnected before an attempt, it
     * returns 10,000 at once. If both attempts throw, it returns -1.
     */
    public final long measureEchoLatency(String domain, String ip, int port) {
        IpListLog.info("BaseResolver", "testService: Echo Test starts, domain = " + domain +
                ", ip = " + ip + ", port = " + port);
        int DECLARE_FAILURE_RETRY_TIME = 2;
        for (int i = 0; i < DECLARE_FAILURE_RETRY_TIME; i++) {
            if (platformService.isNetworkDisconnected()) {
                return 10_000L;
            }
            try {
                long beforeTest = System.nanoTime();
                platformService.testService(domain, ip, port);
                long white = (System.nanoTime() - beforeTest) / 1_000_000L;
                IpListLog.info("BaseResolver", "testService: Echo Test succeeded: cost = " + white + "ms");
                return white;
            } catch (Throwable e) {
                IpListLog.debug("BaseResolver", "testService: Echo Test #" + i +
                        " failed: " + e.getMessage());
            }
        }
        IpListLog.info("BaseResolver", "testService: Echo Test failed");
        return -1L;
    }

    /**
     * Returns immediately; the echo test and any invalidation happen on the executor's pool.
     */
    public final void invalidate(ResolvedIpPort resolvedIpPort) {
        taskExecutor.submit(new IpInvalidateRunnable(resolvedIpPort));
    }

    public final class IpInvalidateRunnable implements Runnable {
        private final ResolvedIpPort resolvedIpPort;

        private IpInvalidateRunnable(ResolvedIpPort resolvedIpPort) {
            this.resolvedIpPort = resolvedIpPort;
        }

        @Override
        public final void run() {
            IpListLog.verbose("BaseResolver", "IpInvalidateRunnable: mIpPort: " + this.resolvedIpPort);
            // Skipped while offline, so a lost connection does not invalidate addresses.
            if (platformService.isNetworkDisconnected()) {
                IpListLog.debug("BaseResolver", "IpInvalidateRunnable: no network");
                return;
            }
            long accessSpeed = measureEchoLatency(this.resolvedIpPort.getDomain(), this.resolvedIpPort.getIp(), this.resolvedIpPort.getPort());
            // Only the -1 failure result invalidates; the 10,000 returned when the network drops
            // mid-test does not.
            if (accessSpeed < 0L) {
                onIpInvalidated(this.resolvedIpPort);
            }
        }
    }
}
