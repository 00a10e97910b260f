package com.tencent.ai.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSCallback3;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.member.TVSMember;
import com.tencent.ai.tvs.stubserver.LocalTvsServer;
import com.tencent.ai.tvs.tskm.TVSAlarm;
import com.tencent.tauth.Tencent;

import android.os.Environment;
import android.os.Looper;

import com.tencent.ai.tvs.base.report.LogReport;
import com.tencent.ai.tvs.offlinewebtemplate.IOfflineWebUniAccessCallback;
import com.tencent.ai.tvs.offlinewebtemplate.OfflineFileUtil;
import com.tencent.ai.tvs.offlinewebtemplate.OfflineWebCallback;
import com.tencent.ai.tvs.offlinewebtemplate.OfflineWebManager;
import com.tencent.ai.tvs.offlinewebtemplate.OfflineWebPkgUpdate;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.TVSWebView;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import SmartService.KeyValue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The voice-assistant account kit as the speaker manager drives it, against the assistant server
 * stand-in: login and account, speaker binding, skills and membership.
 */
@RunWith(RobolectricTestRunner.class)
public class TvsAccountKitJobsTest {
    private static final String QQ_OPEN_ID = "QQOPENID0001";
    private static final String PRODUCT_ID = "appkey0123456789abcd:accesstoken0123456789";
    private LocalTvsServer server;
    private LoginProxy proxy;

    /** Result of one asynchronous kit call. */
    private static final class Result<T> {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> value = new AtomicReference<>();
        volatile int error = 0;

        TVSCallback callback() {
            return new TVSCallback() {
                @Override
                public void onSuccess() {
                    done.countDown();
                }

                @Override
                public void onError(int code) {
                    error = code;
                    done.countDown();
                }
            };
        }

        TVSCallback1<T> callback1() {
            return new TVSCallback1<T>() {
                @Override
                public void onSuccess(T result) {
                    value.set(result);
                    done.countDown();
                }

                @Override
                public void onError(int code) {
                    error = code;
                    done.countDown();
                }
            };
        }

        Result<T> await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    /** Runs one kit call that answers through a TVSCallback; gives its error code (0: success). */
    private static int call(java.util.function.Consumer<TVSCallback> kitCall) throws InterruptedException {
        Result<Void> result = new Result<>();
        kitCall.accept(result.callback());
        return result.await().error;
    }

    @Before
    public void setUp() throws Exception {
        server = LocalTvsServer.start();
        System.setProperty(Tencent.QQ_ACCOUNT_PROPERTY, QQ_OPEN_ID);
        Context context = RuntimeEnvironment.getApplication();
        proxy = LoginProxy.getInstance();
        if (proxy.getContext() == null) {
            proxy.registerApp(context, "wx-app", "qq-app", new TVSAuthDelegate() {});
        }
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Result<Void> login = new Result<>();
        proxy.tvsLogin(ELoginPlatform.QQOpen, activity, login.callback());
        assertEquals(0, login.await().error);
    }

    @After
    public void tearDown() {
        proxy.logout();
        System.clearProperty(Tencent.QQ_ACCOUNT_PROPERTY);
        server.stop();
    }

    @Test
    public void loginRefreshUserInfoAndPhone() throws Exception {
        TVSAccountInfo account = proxy.getAuthDelegate().getAccountInfo();
        assertEquals(ELoginPlatform.QQOpen, account.getPlatform());
        assertEquals(server.getAccount(QQ_OPEN_ID).tvsId, account.getTvsID());

        assertEquals(0, call(cb -> proxy.tvsTokenVerify(cb)));

        TVSUserInfo info = new TVSUserInfo();
        info.setNickName("Speaker owner");
        info.setHeadImgUrl("https://img.example/head.png");
        assertEquals(0, call(cb -> proxy.setUserInfo(info, cb)));
        Result<TVSUserInfo> read = new Result<>();
        proxy.getUserInfo(read.callback1());
        assertEquals("Speaker owner", read.await().value.get().getNickName());

        String phone = "13800138000";
        assertEquals(0, call(cb -> proxy.requestCaptcha(phone, cb)));
        String code = server.smsInbox(phone);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(-233002, call(cb -> proxy.bindPhoneNumber(phone, wrong, cb)));
        assertEquals(0, call(cb -> proxy.bindPhoneNumber(phone, code, cb)));
        assertEquals(phone, server.getAccount(QQ_OPEN_ID).phoneNumber);
        assertEquals(phone, proxy.getUserInfoManager().getPhoneNumber());
    }

    @Test
    public void bindListUpdateAndUnbindSpeaker() throws Exception {
        TVSDevice device = new TVSDevice();
        device.productID = PRODUCT_ID;
        device.dsn = "SN-0001";
        device.deviceName = "Kitchen speaker";
        assertEquals(0, call(cb -> proxy.bindPushDevice(device, cb)));

        Result<ArrayList<TVSDevice>> list = new Result<>();
        proxy.getBindDevices(TVSDeviceBindType.TVS_SPEAKER, list.callback1());
        ArrayList<TVSDevice> devices = list.await().value.get();
        assertEquals(1, devices.size());
        assertEquals("SN-0001", devices.get(0).dsn);
        assertEquals("Kitchen speaker", devices.get(0).deviceName);
        assertEquals(QQ_OPEN_ID, devices.get(0).accountInfo.getOpenID());

        ArrayList<KeyValue> props = new ArrayList<>();
        props.add(new KeyValue("room", "kitchen"));
        assertEquals(0, call(cb -> proxy.updateDeviceInfo(device, props, 3, cb)));
        assertEquals("kitchen", server.getBindings().get(0).properties.get(0).strValues);

        assertEquals(0, call(cb -> proxy.unbindPushDevice(device, cb)));
        Result<ArrayList<TVSDevice>> after = new Result<>();
        proxy.getBindDevices(TVSDeviceBindType.TVS_SPEAKER, after.callback1());
        assertTrue(after.await().value.get().isEmpty());
        // A second unbind finds nothing to unbind.
        assertEquals(404, call(cb -> proxy.unbindPushDevice(device, cb)));
    }

    @Test
    public void alarmSkillAndMembership() throws Exception {
        TVSAlarm alarm = new TVSAlarm(PRODUCT_ID, "SN-0002");
        String alarms = "{\"alarms\":[{\"time\":\"07:30\",\"repeat\":\"weekday\"}]}";
        Result<String> manage = new Result<>();
        alarm.manage(alarms, manage.callback1());
        assertEquals(0, manage.await().error);
        Result<String> sync = new Result<>();
        alarm.sync("{}", sync.callback1());
        assertEquals(alarms, sync.await().value.get());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Boolean> member = new AtomicReference<>();
        TVSMember.getMemberStatus(PRODUCT_ID, "SN-0002", new TVSCallback3<Boolean, Date, Date>() {
            @Override
            public void onSuccess(Boolean isMember, Date start, Date end) {
                member.set(isMember);
                done.countDown();
            }

            @Override
            public void onError(int code) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertFalse(member.get());
    }

    @Test
    public void logReportUploadedInSlices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Where DMLog looks for the kit's log files.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir("_tmp") : null;
        File logDir = (external != null ? new File(external, "../../log")
                : new File(context.getFilesDir(), "../log")).getCanonicalFile();
        logDir.mkdirs();
        byte[] log = new byte[1536 * 1024];
        new Random(7).nextBytes(log);
        try (FileOutputStream out = new FileOutputStream(new File(logDir, "dmsdk.log"))) {
            out.write(log);
        }
        Result<String> upload = new Result<>();
        LogReport.performLogReport(context, proxy.getAuthDelegate().getAccountInfo(), "last result",
                upload.callback1());
        for (int i = 0; i < 400 && upload.done.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, upload.await().error);

        byte[] zip = server.getUploadedFile("dma-" + upload.value.get() + ".zip");
        assertNotNull(zip);
        assertTrue("expected two slices", zip.length > 1024 * 1024);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            assertEquals("dmsdk.log", entry.getName());
        }
    }

    /** The host's side of the offline templates: skill requests go to the assistant server. */
    private static final class TemplateHost implements OfflineWebCallback {
        @Override
        public void initStatusCallback(boolean configLoaded) {
        }

        @Override
        public void uniAccess(String domain, String intent, String jsonBlobInfo, String tag,
                              IOfflineWebUniAccessCallback callback) {
            new TVSTSKM(PRODUCT_ID, "SN-0003").sendUniAccessRequest(domain, intent, jsonBlobInfo,
                    (code, msg, payload) -> callback.onGetResult(1, 0, msg, tag, code, payload));
        }

        @Override
        public void requestTTS(String text) {
        }

        @Override
        public void startRecognize() {
        }

        @Override
        public void stopRecognize() {
        }

        @Override
        public void reportAction(String domain, String type, String param) {
        }

        @Override
        public void onOpenMediaUi() {
        }
    }

    @Test
    public void offlineTemplatesCheckedDownloadedVerifiedAndUnzipped() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("webtemplate/nativewebconfig.xml"));
            out.write(("<config><version>2</version><templateidlist><templateid>t1</templateid>"
                    + "</templateidlist></config>").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        server.publishTemplate("NATIVE_WEB", 2, zip.toByteArray());
        File pkgDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "nativeweb");
        OfflineFileUtil.deleteDirectory(pkgDir.getPath());
        pkgDir.mkdirs();

        OfflineWebManager manager = OfflineWebManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), pkgDir.getPath(), new TemplateHost());
        for (int i = 0; i < 400 && !manager.isCanOpenTemplateID("t1"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("2", manager.getNativeWebVersion());
        assertTrue(new File(pkgDir, "webtemplate/nativewebconfig.xml").isFile());
        assertTrue(manager.isCanOpenTemplateID("t1"));
        // The package goes through the fixed download folder the template code names.
        new File(OfflineWebPkgUpdate.getNativeWebDownloadDir(), "webtemplate.zip").delete();
    }

    @Test
    public void templatePageAsksTheStatusOfASpeechPlayedBeforeItOpened() {
        OfflineWebManager manager = OfflineWebManager.getInstance();
        manager.notifyTTSPlayStatus("tts-7", "finish");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TMSWebView web = new TMSWebView(activity);
        manager.setWebActivity("dlg-7", activity);
        try {
            manager.handleJsCallNative(web, "tmpl_ttsstatus", new JSONObject());
            String js = Shadows.shadowOf(web).getLastEvaluatedJavascript();
            assertTrue(js, js.contains("\"dialogrequestid\":\"tts-7\""));
        } finally {
            manager.setWebActivity("dlg-7", null);
        }
    }

    /** Calls a JS bridge function of the user centre page the way the page does. */
    private static void callBridge(TMSWebView web, String func, String args) {
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "tmsjsbridge://[\"DDApi." + func + "\"," + args + "]");
    }

    @Test
    public void webUserCentreBridge() throws Exception {
        TVSDevice device = new TVSDevice();
        device.productID = PRODUCT_ID;
        device.dsn = "SN-0004";
        assertEquals(0, call(cb -> proxy.bindPushDevice(device, cb)));

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TVSWebView view = new TVSWebView(activity);
        view.getController().setDeviceInfo(device);
        TMSWebView web = view.getWebView();
        web.loadUrl(EnvManager.getInstance().getUserCenterBaseUrl() + "/v2m/home");

        callBridge(web, "getAccountInfo", "{\"callback\":\"onAccount\",\"id\":\"\"}");
        String js = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:onAccount("));
        assertTrue(js, js.contains(QQ_OPEN_ID));

        callBridge(web, "setPhone", "{\"data\":\"13900139000\"}");
        assertEquals("13900139000", proxy.getUserInfoManager().getPhoneNumber());

        callBridge(web, "unbind", "{}");
        for (int i = 0; i < 200 && !server.getBindings().isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(server.getBindings().isEmpty());
    }

    @Test
    public void webBridgeCallWithoutServiceNameIsIgnored() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TMSWebView web = new TVSWebView(activity).getWebView();
        web.loadUrl(EnvManager.getInstance().getUserCenterBaseUrl() + "/v2m/home");

        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "tmsjsbridge://[\"getAccountInfo\",{}]"));
    }

    @Test
    public void pageBridgeCallReachesTheAppOnlyFromAWhiteListedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TMSWebView web = new TMSWebView(activity);
        List<String> calls = new ArrayList<>();
        // Records the page's calls into the app; every other event is left unhandled.
        web.setListener((ITMSWebViewListener) Proxy.newProxyInstance(ITMSWebViewListener.class.getClassLoader(),
                new Class<?>[]{ITMSWebViewListener.class}, (self, method, args) -> {
                    if (method.getName().equals("onJsCallNativeFunc")) {
                        calls.add((String) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();

        web.loadUrl("https://elsewhere.example.org/page");
        client.shouldOverrideUrlLoading(web, "jsbridge://[\"settings\",{}]");
        web.loadUrl(EnvManager.getInstance().getUserCenterBaseUrl() + "/v2m/home");
        client.shouldOverrideUrlLoading(web, "jsbridge://[\"settings\",{}]");
        assertEquals(Collections.singletonList("settings"), calls);
    }
}
