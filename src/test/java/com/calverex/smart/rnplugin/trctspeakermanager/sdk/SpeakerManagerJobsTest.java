package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.calverex.smart.rnplugin.trctspeakermanager.R;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.stubserver.LocalTvsServer;
import com.tencent.ai.tvs.web.TVSWebView;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.tauth.Tencent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The speaker manager's QQ Music authorisation of a speaker, against the assistant server
 * stand-in: QQ login, binding the speaker, the authorisation page and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerManagerJobsTest {
    private LocalTvsServer server;
    private Activity panel;
    private final List<Map<String, Object>> results = new ArrayList<>();
    private final List<Boolean> successes = new ArrayList<>();

    private final QQAuthResultListener listener = new QQAuthResultListener() {
        @Override
        public void onResult(boolean isSuccess, Map<String, Object> params) {
            successes.add(isSuccess);
            results.add(params);
        }

        @Override
        public void onUnbind(boolean isSuccess, Map<String, Object> params) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalTvsServer.start();
        ThingSpeakerManagerApi.init(RuntimeEnvironment.getApplication(), "wx-app", "qq-app", "qqmusic-app",
                null, null);
        panel = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginProxy.getInstance().logout();
        System.clearProperty(Tencent.QQ_ACCOUNT_PROPERTY);
        server.stop();
    }

    /** Runs the main looper with real time passing until the panel starts a page or time is up. */
    private Intent awaitStartedPage() throws InterruptedException {
        for (int i = 0; i < 300 && successes.isEmpty(); i++) {
            Intent started = Shadows.shadowOf(panel).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return Shadows.shadowOf(panel).getNextStartedActivity();
    }

    @Test
    public void qqMusicLoginBindsTheSpeakerAndReportsTheAuthResult() throws Exception {
        System.setProperty(Tencent.QQ_ACCOUNT_PROPERTY, "QQOPENID0101");
        ThingSpeakerManagerApi.qqMusicLogin(panel, "SN-0101", listener);

        Intent page = awaitStartedPage();
        assertNotNull("no authorisation page", page);
        assertEquals(TVSWebAuthActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("SN-0101", page.getStringExtra("dsn"));
        assertEquals(1, server.getBindings().size());
        assertEquals("SN-0101", server.getBindings().get(0).item.strDSN);
        assertEquals("QQOPENID0101", server.getBindings().get(0).item.strAcctId);

        TVSWebAuthActivity auth = Robolectric.buildActivity(TVSWebAuthActivity.class, page).setup().get();
        TMSWebView web = ((TVSWebView) auth.findViewById(R.id.tvsWebView)).getWebView();
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // The page loads once the controller's network check answers on its own thread.
        for (int i = 0; i < 200 && web.getUrl() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        client.shouldOverrideUrlLoading(web, "tmsjsbridge://[\"DDApi.proxydata\","
                + "{\"data\":{\"actionType\":1,\"data\":{\"code\":\"0\",\"errMsg\":\"\"}}}]");
        assertEquals(List.of(true), successes);
        assertEquals("bindSuccess", results.get(0).get("action"));
    }

    @Test
    public void withoutQqTheListenerHearsFailureAndNoPageOpens() throws Exception {
        ThingSpeakerManagerApi.qqMusicLogin(panel, "SN-0102", listener);

        assertNull(awaitStartedPage());
        assertEquals(List.of(false), successes);
        assertFalse(server.getBindings().stream().anyMatch(b -> "SN-0102".equals(b.item.strDSN)));
    }
}
