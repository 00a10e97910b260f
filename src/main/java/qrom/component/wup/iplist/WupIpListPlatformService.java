/*
 * Implements the platform service that the IP list code calls over WUP: fetchHttp does a plain
 * HTTP GET, fetchServiceIpList asks a lookup server for the IPs of a set of domains, and
 * testService checks a candidate ip and port with an echo round trip. The lookup and echo calls
 * both go through sendWupRequest, which sends to the given address and blocks the calling thread
 * until an asynchronous callback fills a SyncResult. envType (set by onEnvChanged) and
 * hostPortProvider (set by setHostPortProvider) are shared by these calls and must be set before
 * them. Three static flags let tests change the HTTP DNS and echo results.
 */
package qrom.component.wup.iplist;

import TVS.DNS;
import TVS.EchoReq;
import TVS.EchoResp;
import TVS.LookupReq;
import TVS.LookupResp;
import TVS.SmartHeader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.BasePlatformService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.core.WupSender;
import qrom.component.wup.session.WupSessionInfo;
import qrom.component.wup.transport.WupRequest;

public class WupIpListPlatformService extends BasePlatformService {
    /**
     * Passed into the options of every WUP request so that sending runs on this runner.
     */
    private final IWorkRunner workRunner;
    /**
     * Has no initializer, so it is null until onEnvChanged is first called; it selects the lookup
     * server address and is the environment of every request.
     */
    private RunEnvType envType;
    private HostPortProvider hostPortProvider;
    // Test hooks: mocked HTTP DNS answer, forced HTTP DNS failure, IPs blocked for echo tests
    static boolean mockIpEnabled;
    static boolean forceDnsFailure;
    static String blockedIpList = "";

    public WupIpListPlatformService(Context context, IWorkRunner workRunner) {
        super(context);
        this.workRunner = workRunner;
    }

    public void onEnvChanged(RunEnvType newEnv) {
        QRomLog.d("WupIpListPlatformServic", "onEnvChanged: newEnv = " + newEnv);
        this.envType = newEnv;
    }

    public void setHostPortProvider(HostPortProvider provider) {
        this.hostPortProvider = provider;
    }

    @Override
    public String fetchHttp(String url) throws IOException {
        // A new client is built for each call, and its connection manager is shut down in the
        // finally block whether the GET succeeds or throws.
        HttpClient httpClient =
                new DefaultHttpClient(new BasicHttpParams());
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpGet);
            StatusLine statusLine = response.getStatusLine();
            // Any status outside 200-299, such as 404 or 302, fails the call before the test hooks
            // are checked, so even the mocked answer needs a successful real request.
            if (statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 300) {
                throw new RuntimeException(
                        "HTTP GET failed: status code = " + statusLine.getStatusCode());
            }
            if (forceDnsFailure) {
                throw new RuntimeException("FORCE_HTTP_DNS_FAILURE_HOOK");
            }

            if (mockIpEnabled) {
                // This fixed mocked answer replaces the body, and the response entity is then not
                // read.
                return "114.5.1.4,600";
            }
            return readStream(response.getEntity().getContent());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Joins every line with the line breaks dropped, so "a\nb" becomes "ab", and decodes with the
     * platform default charset. An IOException while reading is printed and returns null; any
     * other throwable closes the reader and is rethrown.
     */
    @Nullable
    private static String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            String content = sb.toString();
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return content;
        } catch (IOException e) {
            e.printStackTrace();
            if (bufferedReader == null) {
                return null;
            }
            try {
                bufferedReader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return null;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
    }

    @Override
    public IpListResponse fetchServiceIpList(String[] domains) throws IOException {
        // An empty domain array, an unset provider and an unresolved lookup server each return
        // null rather than throwing, so callers must handle a null response.
        if (domains.length == 0) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: domains = []");
            return null;
        }
        HostPortProvider provider = this.hostPortProvider;
        if (provider == null) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: mHostPortProvider = null");
            return null;
        } else {
            ResolvedIpPort resolvedIpPort =
                    provider.getResolvedIpPort(IpListHelper.IpRuleUtil.toPlatformEnv(this.envType));
            if (resolvedIpPort == null) {
                QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: resolvedIpPort = null");
                return null;
            }

            // The mask is the OR of the positive masks of all domains. For example, if two domains
            // map to 1 and 4, the request asks for 5. Domains whose mask is zero or negative add
            // nothing, and repeated domains change nothing.
            int domainMask = 0;
            for (String domain : domains) {
                int mask = IpListHelper.IpRuleUtil.getDomainMask(domain);
                if (mask > 0) {
                    domainMask |= mask;
                }
            }
            // The header carries the session GUID as a hex string.
            LookupReq req =
                    new LookupReq(new SmartHeader("wup_v2",
                            StringUtil.byteToHexString(WupSessionInfo.getInstance().getGuid()), ""), domainMask);
            SyncResult sendWupRequest =
                    sendWupRequest(this.envType, resolvedIpPort.getIp(), resolvedIpPort.getPort(),
                            "TVSDomainNameServer", "lookup", "req", req, "resp", new LookupResp());

            // Transport, parse and server errors from sendWupRequest are rethrown unchanged; a
            // nonzero lookup result code is turned into an exception just below.
            if (SyncResult.getError(sendWupRequest) != null) {
                throw SyncResult.getError(sendWupRequest);
            }

            if (((LookupResp) SyncResult.getValue(sendWupRequest)).result.code != 0) {
                throw new RuntimeException("Failed to fetch IP List: LookupResp code = "
                        + ((LookupResp) SyncResult.getValue(sendWupRequest)).result.code + ", message = "
                        + ((LookupResp) SyncResult.getValue(sendWupRequest)).result.message);
            }
            IpListResponse ipListResponse = new IpListResponse();

            ipListResponse.dnsList = Stream.of(((LookupResp) SyncResult.getValue(sendWupRequest)).dnsList)
                    .map(WupIpListPlatformService::convertDns)
                    .toList();
            // Drop entries whose IP already appears earlier in the list
            int size = ipListResponse.dnsList.size() - 1;
            // The loop walks from the last index down to 1, compares each entry with every earlier
            // one, and removes it at the first match. For IPs [A, B, A], index 2 matches index 0
            // and is removed, leaving [A, B]. Only the current entry is ever removed, so the lower
            // indices still to be visited stay valid.
            while (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    if (TextUtils.equals(ipListResponse.dnsList.get(size).ip,
                            ipListResponse.dnsList.get(i).ip)) {
                        ipListResponse.dnsList.remove(size);
                        break;
                    }
                }
                size--;
            }
            return ipListResponse;
        }
    }

    /**
     * Copies the domain, IP and ISP name, and recomputes the mask from the normalized domain, so
     * entries use the same mask scheme as the lookup request.
     */
    private static IpListResponse.DNS convertDns(DNS nodeInfo) {
        return new IpListResponse.DNS(nodeInfo.domain, nodeInfo.ip,
                IpListHelper.IpRuleUtil.getDomainMask(
                        IpListHelper.IpRuleUtil.normalizeDomain(nodeInfo.domain)), nodeInfo.ispName);
    }

    @Override
    public void testService(String domain, String ip, int port) throws IOException {
        QRomLog.d("WupPlatform", "testService: domain = " + domain + ", ip = " + ip + ", port: " + port);
        // The ip is searched for as a substring of the whole blocked-list string, so the default
        // empty list blocks nothing, and an empty ip is never checked.
        if (!TextUtils.isEmpty(ip) && blockedIpList.contains(ip)) {
            throw new RuntimeException("ECHO_BLOCKED_IP_LIST_HOOK: blocked by: " + blockedIpList);
        }
        // A random UUID on each call makes every echo message unique, so only a reply that carries
        // this exact message passes the comparison below.
        String echoMsg = "yukino-chan-saikou|" + UUID.randomUUID().toString();
        EchoReq req = new EchoReq(new SmartHeader("wup_v2",
                StringUtil.byteToHexString(WupSessionInfo.getInstance().getGuid()), ""), echoMsg);
        SyncResult sendWupRequest = sendWupRequest(this.envType, ip, port, "DobbyAIProxy", "echo", "req", req, "resp", new EchoResp());

        if (SyncResult.getError(sendWupRequest) != null) {
            throw SyncResult.getError(sendWupRequest);
        }

        // A reply that carries a different message, including a null one, fails the test with an
        // IOException.
        if (!echoMsg.equals(((EchoResp) SyncResult.getValue(sendWupRequest)).echoMsg)) {
            throw new IOException("Echo Msg not match! Expected: " + echoMsg + ", received: " + ((EchoResp) SyncResult.getValue(sendWupRequest)).echoMsg);
        }
    }

    // Sends the request and blocks until the callback delivers a value or an error
    private <REQ, RESP> SyncResult<RESP> sendWupRequest(RunEnvType runEnvType, String iPAddress,
                                                              int port,
                                                              String servant,
                                                              String func,
                                                              String reqName,
                                                              REQ req, String respName, RESP resp)
            throws IOException {
        // These final copies are captured by the callback lambda, and the tag prefixes its error
        // messages.
        final String authName = servant;
        final String funcName = func;
        final String responseName = respName;
        final RESP tmpResp = resp;
        final String tag = "WUP [" + authName + "." + funcName + "] ";
        UniPacket uniPacket = QRomWupDataBuilder.createReqUnipackageV3(authName, funcName, reqName, req);
        WupRequest wupRequest = new WupRequest(uniPacket, WupRequest.RequestType.NORMAL_REQUEST);
        wupRequest.setEnvType(runEnvType);
        wupRequest.getOptions().setWorkRunner(this.workRunner);
        // The request is pinned to the given ip and port instead of an address picked elsewhere.
        wupRequest.getOptions().setIpPort(iPAddress, port);
        wupRequest.getOptions().setDirectConnect(true);
        final SyncResult syncResult = new SyncResult();
        // Each branch of the callback stores an error or a value on syncResult and calls notify
        // while holding its monitor; this wakes the waiting loop below.
        long sendCode = WupSender.getInstance().sendRequest(wupRequest,

                (reqId, request, respData) -> {
                    if (respData.getErrorCode() != 0) {
                        synchronized (syncResult) {
                            SyncResult.setError(syncResult, new RuntimeException(tag + "request failed: servant = " + authName + ", func = " + funcName + ", code = " + respData.getErrorCode() + ", msg = " + respData.getErrorMsg()));
                            syncResult.notify();
                        }
                        return;
                    }
                    UniAttribute parseWup = QRomWupDataBuilder.getUniPacketV3(respData.getData());
                    if (parseWup == null) {
                        synchronized (syncResult) {
                            SyncResult.setError(syncResult, new RuntimeException(tag + "response content parse UniPacket failed!"));
                            syncResult.notify();
                            return;
                        }
                    }
                    // The attribute with the empty name holds the server's return code, and a
                    // missing or nonzero code becomes an error.
                    Integer result = parseWup.getByClass("", Integer.valueOf(0));
                    if (result == null || result.intValue() != 0) {
                        synchronized (syncResult) {
                            SyncResult.setError(syncResult, new RuntimeException(tag + "response server returns error! result=" + result));
                            syncResult.notify();
                            return;
                        }
                    }
                    Object respBody = parseWup.getByClass(responseName, tmpResp);
                    if (respBody == null) {
                        synchronized (syncResult) {
                            SyncResult.setError(syncResult, new RuntimeException(tag + "response server returns error! can not get stIPListRsp"));
                            syncResult.notify();
                        }
                    }
                    synchronized (syncResult) {
                        SyncResult.setValue(syncResult, respBody);
                        syncResult.notify();
                    }
                });
        // A negative send code returns the result at once with an error, without waiting.
        if (sendCode < 0L) {
            SyncResult.setError(syncResult, new RuntimeException("Failed to send WUP request: code = " + sendCode));
            return syncResult;
        }
        // The fields are checked again while the monitor is held, so a callback that stored its
        // result before this thread began waiting is not missed, and a spurious wakeup just waits
        // again. The wait has no timeout.
        synchronized (syncResult) {
            try {
                // An interrupt ends the wait early and is stored as the error of the result. A
                // callback that came first has already stored its outcome.
                while (SyncResult.getValue(syncResult) == null && SyncResult.getError(syncResult) == null) {
                    syncResult.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                SyncResult.setError(syncResult, new RuntimeException(tag + "interrupted while waiting for response"));
            }
        }
        return syncResult;
    }

/**
 * Holder that the callback fills and the waiting thread reads, each while holding its monitor, and
 * only the enclosing class can create one. Its static raw-typed accessors return the value as
 * Object, which callers cast to the expected response type.
 */
public static class SyncResult<T> {
    private T value;
    private RuntimeException error;

    private SyncResult() {}

    public static RuntimeException getError(SyncResult h) {
        return h.error;
    }

    public static Object getValue(SyncResult h) {
        return h.value;
    }

    public static RuntimeException setError(SyncResult h, RuntimeException runtimeException) {
        h.error = runtimeException;
        return runtimeException;
    }

    public static Object setValue(SyncResult h, Object value) {
        h.value = value;
        return value;
    }
}

}
