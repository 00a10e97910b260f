package qrom.component.wup.iplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.ai.tvs.stubserver.LocalTvsServer;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import qrom.component.wup.base.RunEnvType;

/**
 * The voice assistant's WUP IP list against the assistant server stand-in: a route domain resolves
 * through HTTP DNS to a server that passes its echo test, and the domain name server, asked
 * through that server, gives the domain's IP list.
 */
@RunWith(RobolectricTestRunner.class)
public class WupIpListJobTest {
    @Test
    public void routeDomainResolvesAndItsIpListIsFetched() throws Exception {
        LocalTvsServer server = LocalTvsServer.start();
        ExecutorService wupThread = Executors.newSingleThreadExecutor();
        try {
            WupIpListPlatformService service =
                    new WupIpListPlatformService(RuntimeEnvironment.getApplication(), wupThread::execute);
            service.onEnvChanged(RunEnvType.IDC);
            Set<String> updates = ConcurrentHashMap.newKeySet();
            HostPortProvider provider = new HostPortProvider.Builder()
                    .setName("wup")
                    .setPlatformService(service)
                    .setOnResolverUpdateCallback((resolver, domain) -> updates.add(resolver + ":" + domain))
                    .build();
            service.setHostPortProvider(provider);
            String domain = IpListHelper.IpRuleUtil.toPlatformEnv(RunEnvType.IDC);
            int port = server.getPort();
            provider.setupDomains(Collections.singletonList(new DomainWithPreset(domain, port,
                    Collections.singletonList(new IpListEntry("127.0.0.9", port, "preset")))));

            ResolvedIpPort resolved = null;
            for (int i = 0; i < 400 && !(updates.contains("ip_list:" + domain)
                    && (resolved = provider.getResolvedIpPort(domain)) != null
                    && "dns".equals(resolved.getSource())); i++) {
                Thread.sleep(50);
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            }
            assertNotNull(resolved);
            assertEquals("dns", resolved.getSource());
            assertEquals("127.0.0.1", resolved.getIp());
            assertEquals(port, resolved.getPort());
            assertTrue(updates.toString(), updates.contains("ip_list:" + domain));

            IpListResponse list = service.fetchServiceIpList(new String[]{domain});
            assertEquals(1, list.dnsList.size());
            assertEquals(domain, list.dnsList.get(0).domain);
            assertEquals(1, list.dnsList.get(0).mask);
            assertEquals("127.0.0.1", list.dnsList.get(0).ip);
        } finally {
            wupThread.shutdown();
            server.stop();
        }
    }
}
