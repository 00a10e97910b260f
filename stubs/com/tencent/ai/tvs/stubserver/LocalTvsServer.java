// Stand-in for the voice-assistant servers (the WUP servants behind the route hosts and the IP
// list: account login and refresh, user info, ID centre with captcha and phone binding, device
// binding, skill access, voices, membership, log upload, web template updates, domain lookup and
// echo, and the HTTP DNS that the IP list asks), which can't be had. It answers the WUP calls (HTTP
// POST of a JCE UniPacket) on this machine from what it keeps in memory: accounts created by
// login, their profile and phone, bound devices, skill data uploaded per device, chosen voices,
// uploaded log files and published web template packages (served over HTTP GET /templates/...).
// start() points the WUP runtime at it through the setting (system property) qrom.wup.server, and
// the IP list's HTTP DNS through tvs.httpdns.server; every domain is on this machine. A captcha
// that would go out by SMS is written to the log (and kept as the phone's inbox). Membership is
// never bought here, so every account answers as no member.
package com.tencent.ai.tvs.stubserver;

import SmartService.AIAccountBaseInfo;
import SmartService.AIAcctInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.AIDeviceInfo;
import SmartService.AIPushMapInfoReq;
import SmartService.AIPushMapInfoResp;
import SmartService.AISpeechItem;
import SmartService.AcctRequest;
import SmartService.AcctResponse;
import SmartService.BindPhoneNumberReq;
import SmartService.BindPhoneNumberRsp;
import SmartService.BoundItem;
import SmartService.CaptchaReq;
import SmartService.CaptchaRsp;
import SmartService.DeviceInfo;
import SmartService.DeviceInfoReq;
import SmartService.DeviceInfoRsp;
import SmartService.GetBotAISpeechOptionReq;
import SmartService.GetBotAISpeechOptionResp;
import SmartService.GetBoundAcctByPushInfoResp;
import SmartService.GetDeviceAISpeechReq;
import SmartService.GetDeviceAISpeechResp;
import SmartService.GetUserInfoReq;
import SmartService.GetUserInfoResp;
import SmartService.IDCenterQBIdStruct;
import SmartService.IDCenterResponseHeader;
import SmartService.IDCenterTokenStruct;
import SmartService.KeyValue;
import SmartService.LogReportRsp;
import SmartService.QBIdRequest;
import SmartService.QBIdResponse;
import SmartService.QueryDeviceStatusReq;
import SmartService.QueryDeviceStatusRsp;
import SmartService.QueryMemberStatusReq;
import SmartService.QueryMemberStatusRsp;
import SmartService.ReportCommonReq;
import SmartService.SetDeviceAISpeechReq;
import SmartService.SetDeviceAISpeechResp;
import SmartService.SetUserInfoReq;
import SmartService.SetUserInfoResp;
import SmartService.TskmRequest;
import SmartService.TskmResponse;
import SmartService.UpdateDeiveInfoReq;
import SmartService.UpdateDeviceInfoRsp;
import SmartService.UserInfo;
import TVS.DNS;
import TVS.EchoReq;
import TVS.EchoResp;
import TVS.LookupReq;
import TVS.LookupResp;
import TVS.Result;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import qrom.component.wup.iplist.IpListHelper;

public final class LocalTvsServer {
    public static final String SERVER_PROPERTY = "qrom.wup.server";
    public static final String HTTP_DNS_PROPERTY = "tvs.httpdns.server";
    private static final Logger LOG = Logger.getLogger("LocalTvsServer");
    private static final String QQ_MUSIC_SKILL = "caabf231-e655-11e7-8130-68cc6ea8c1f8";

    /** An account of the assistant, made at its first login. */
    public static final class Account {
        public final String openId;
        public final int acctType;
        public final String tvsId;
        public String appId;
        public String accessToken;
        public String nickname = "";
        public String headImageUrl = "";
        public String phoneNumber = "";
        final Map<String, String> captchas = new ConcurrentHashMap<>();
        final Map<String, Boolean> boundSkills = new ConcurrentHashMap<>();

        Account(String openId, int acctType, String tvsId) {
            this.openId = openId;
            this.acctType = acctType;
            this.tvsId = tvsId;
        }
    }

    /** A device bound to an account. */
    public static final class Binding {
        public final BoundItem item;
        public final AIDeviceInfo device;
        public boolean enabled = true;
        public final List<KeyValue> properties = new ArrayList<>();

        Binding(BoundItem item, AIDeviceInfo device) {
            this.item = item;
            this.device = device;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final List<Binding> bindings = new ArrayList<>();
    /** Skill data uploaded per device and domain ("alarm", "reminder_v2"). */
    private final Map<String, String> skillData = new ConcurrentHashMap<>();
    /** Device control messages per device, in order. */
    private final Map<String, List<String>> controlMessages = new ConcurrentHashMap<>();
    /** Voice chosen per device (product:dsn). */
    private final Map<String, AISpeechItem> chosenVoices = new ConcurrentHashMap<>();
    /** SMS inbox per phone number: the last captcha sent. */
    private final Map<String, String> smsInbox = new ConcurrentHashMap<>();
    /** Uploaded files by name: slices in order. */
    private final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    private final Map<String, Integer> uploadNextSlice = new ConcurrentHashMap<>();
    /** Exception reports received through the skill interface. */
    public final List<String> exceptionReports = new ArrayList<>();
    /** Voices the assistant offers. */
    private final List<AISpeechItem> voices = new ArrayList<>();

    private LocalTvsServer(HttpServer server) {
        this.server = server;
        voices.add(new AISpeechItem("voice_female", "Female", "1", 50, 50));
        voices.add(new AISpeechItem("voice_male", "Male", "0", 50, 50));
        voices.add(new AISpeechItem("voice_child", "Child", "0", 60, 50));
    }

    public static LocalTvsServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LocalTvsServer stub = new LocalTvsServer(http);
        http.createContext("/", stub::handle);
        http.start();
        System.setProperty(SERVER_PROPERTY, "localhost:" + http.getAddress().getPort());
        System.setProperty(HTTP_DNS_PROPERTY, "localhost:" + http.getAddress().getPort());
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(SERVER_PROPERTY);
        System.clearProperty(HTTP_DNS_PROPERTY);
    }

    public Account getAccount(String openId) {
        return accounts.get(openId);
    }

    /** The last captcha texted to the phone number, or null. */
    public String smsInbox(String phoneNumber) {
        return smsInbox.get(phoneNumber);
    }

    public synchronized List<Binding> getBindings() {
        return new ArrayList<>(bindings);
    }

    /** The file uploaded under fileName, once all its slices came; else null. */
    public byte[] getUploadedFile(String fileName) {
        ByteArrayOutputStream out = uploads.get(fileName);
        return out == null || uploadNextSlice.containsKey(fileName) ? null : out.toByteArray();
    }

    public List<String> getControlMessages(String deviceKey) {
        List<String> list = controlMessages.get(deviceKey);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().startsWith("/templates/")) {
                serveTemplate(exchange);
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && "/d".equals(exchange.getRequestURI().getPath())) {
                // HTTP DNS: "ip,ttl" of the domain named by dn=; every domain is on this machine.
                byte[] out = (InetAddress.getLoopbackAddress().getHostAddress() + ",600").getBytes();
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            UniPacket request = new UniPacket();
            request.decode(body);
            UniPacket response = request.createResponse();
            dispatch(request, response);
            byte[] out = response.encode();
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            LOG.warning("bad request: " + e);
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private void dispatch(UniPacket in, UniPacket out) {
        String call = in.getServantName() + "." + in.getFuncName();
        int ret = 0;
        switch (call) {
            case "AppLogicServer.manageAcct":
                out.put("response", manageAcct(in.getByClass("request", new AcctRequest())));
                break;
            case "AppLogicServer.tskmUniAccess":
                out.put("rsp", tskm(in.getByClass("req", new TskmRequest())));
                break;
            case "DobbyAcctMap.getUserInfo":
                out.put("response", getUserInfo(in.getByClass("request", new GetUserInfoReq())));
                break;
            case "DobbyAcctMap.setUserInfo":
                out.put("response", setUserInfo(in.getByClass("request", new SetUserInfoReq())));
                break;
            case "DobbyAcctMap.setPushMapInfoEx":
                out.put("response", setPushMapInfo(in.getByClass("request", new AIPushMapInfoReq())));
                break;
            case "DobbyAcctMap.delPushMapInfo":
                out.put("response", delPushMapInfo(in.getByClass("request", new AIPushMapInfoReq())));
                break;
            case "DobbyAcctMap.getDeviceInfoList":
                out.put("response", getDeviceInfoList(in.getByClass("request", new DeviceInfoReq())));
                break;
            case "DobbyAcctMap.getBoundAcctByPushInfo":
                out.put("response", getBoundAcct(in.getByClass("request", new AIPushMapInfoReq())));
                break;
            case "DobbyAcctMap.updateDeviceInfo":
                out.put("response", updateDeviceInfo(in.getByClass("request", new UpdateDeiveInfoReq())));
                break;
            case "DobbyIDCenter.getQBId":
                out.put("stRsp", getQBId(in.getByClass("stReq", new QBIdRequest())));
                break;
            case "DobbyIDCenter.getCaptcha":
                out.put("response", getCaptcha(in.getByClass("stReq", new CaptchaReq())));
                break;
            case "DobbyIDCenter.bindPhoneNumber":
                out.put("stRsp", bindPhoneNumber(in.getByClass("stReq", new BindPhoneNumberReq())));
                break;
            case "DobbyTVSOCMS.getBotAISpeechOption":
                out.put("response", getBotVoices(in.getByClass("request", new GetBotAISpeechOptionReq())));
                break;
            case "DobbyTVSOCMS.getDeviceAISpeech":
                out.put("response", getDeviceVoice(in.getByClass("request", new GetDeviceAISpeechReq())));
                break;
            case "DobbyTVSOCMS.setDeviceAISpeech":
                out.put("response", setDeviceVoice(in.getByClass("request", new SetDeviceAISpeechReq())));
                break;
            case "DobbyCPMember.getDeviceStatus":
                out.put("stRsp", deviceStatus(in.getByClass("stReq", new QueryDeviceStatusReq())));
                break;
            case "DobbyCPMember.getMemberStatus":
                out.put("stRsp", memberStatus(in.getByClass("stReq", new QueryMemberStatusReq())));
                break;
            case "LogManagerServer.reportCommonFileInfo":
                out.put("rsp", reportFile(in.getByClass("req", new ReportCommonReq())));
                break;
            case "TVSDomainNameServer.lookup":
                out.put("resp", lookup(in.getByClass("req", new LookupReq())));
                break;
            case "DobbyAIProxy.echo":
                out.put("resp", new EchoResp(in.getByClass("req", new EchoReq()).echoMsg));
                break;
            default:
                LOG.warning("no such function: " + call);
                ret = -1;
        }
        out.put("", ret);
    }

    private String newHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- account ----

    private AcctResponse manageAcct(AcctRequest req) {
        AcctResponse rsp = new AcctResponse();
        rsp.strLoginType = req.strLoginType;
        AIAccountBaseInfo base = req.sAccountBaseInfo;
        JSONObject blob = new JSONObject();
        try {
            if (base == null || base.strAcctId == null || base.strAcctId.isEmpty()
                    || base.strAccessToken == null || base.strAccessToken.isEmpty()) {
                // A WeChat login carries only the auth code, which only WeChat's server can turn
                // into an account.
                blob.put("Code", 401);
                blob.put("Msg", "no account id or token");
            } else if ("LOGIN".equals(req.strLoginType)) {
                Account account = accounts.get(base.strAcctId);
                if (account == null) {
                    account = new Account(base.strAcctId, base.eAcctType, "tvs" + newHex(8));
                    accounts.put(account.openId, account);
                }
                account.appId = base.strAppId;
                account.accessToken = base.strAccessToken;
                fillLogin(blob, account);
            } else {
                Account account = accounts.get(base.strAcctId);
                if (account == null) {
                    blob.put("Code", 404);
                    blob.put("Msg", "unknown account");
                } else {
                    blob.put("Code", 200);
                    boolean tokenOk = base.strAccessToken.equals(account.accessToken);
                    blob.put("TokenOk", tokenOk ? 1 : 0);
                    if (tokenOk) {
                        fillLogin(blob, account);
                    }
                }
            }
        } catch (JSONException e) {
            rsp.retCode = -1;
            rsp.errMsg = e.getMessage();
        }
        rsp.strJsonBlobInfo = blob.toString();
        return rsp;
    }

    private static void fillLogin(JSONObject blob, Account account) throws JSONException {
        blob.put("Code", 200);
        blob.put("TokenOk", 1);
        blob.put("TvsId", account.tvsId);
        blob.put("OpenId", account.openId);
        blob.put("AccessToken", account.accessToken);
        blob.put("NickName", account.nickname);
        blob.put("HeadImgUrl", account.headImageUrl);
        blob.put("PhoneNumber", account.phoneNumber);
    }

    private GetUserInfoResp getUserInfo(GetUserInfoReq req) {
        Account account = accounts.get(req.strAcctId);
        if (account == null) {
            return new GetUserInfoResp(404, "unknown account", null);
        }
        return new GetUserInfoResp(0, "", new UserInfo(account.nickname, account.headImageUrl));
    }

    private SetUserInfoResp setUserInfo(SetUserInfoReq req) {
        Account account = accounts.get(req.strAcctId);
        if (account == null) {
            return new SetUserInfoResp(404, "unknown account");
        }
        if (req.userInfo != null) {
            if (req.userInfo.strNickName != null) {
                account.nickname = req.userInfo.strNickName;
            }
            if (req.userInfo.strHeadImageURL != null) {
                account.headImageUrl = req.userInfo.strHeadImageURL;
            }
        }
        return new SetUserInfoResp(0, "");
    }

    // ---- ID centre ----

    private Account accountWithToken(String openId, Map<Integer, IDCenterTokenStruct> tokens) {
        Account account = accounts.get(openId);
        if (account == null || tokens == null) {
            return null;
        }
        for (IDCenterTokenStruct token : tokens.values()) {
            if (token != null && account.accessToken != null && account.accessToken.equals(token.sToken)) {
                return account;
            }
        }
        return null;
    }

    private QBIdResponse getQBId(QBIdRequest req) {
        Account account = req.stId == null ? null : accountWithToken(req.stId.sId, req.mapTokens);
        if (account == null) {
            return new QBIdResponse(new IDCenterResponseHeader(401, "bad account or token", 0),
                    new IDCenterQBIdStruct(""), 0, "");
        }
        return new QBIdResponse(new IDCenterResponseHeader(200, "", 0), new IDCenterQBIdStruct(account.tvsId),
                1, account.phoneNumber);
    }

    private CaptchaRsp getCaptcha(CaptchaReq req) {
        Account account = req.stId == null ? null : accountWithToken(req.stId.sId, req.mapTokens);
        if (account == null || req.sPhoneNumber == null || !req.sPhoneNumber.matches("\\+?[0-9]{5,15}")) {
            return new CaptchaRsp(new IDCenterResponseHeader(400, "bad account or phone number", 0));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        account.captchas.put(req.sPhoneNumber, code);
        smsInbox.put(req.sPhoneNumber, code);
        LOG.info("SMS to " + req.sPhoneNumber + ": verification code " + code);
        System.out.println("LocalTvsServer: SMS to " + req.sPhoneNumber + ": verification code " + code);
        return new CaptchaRsp(new IDCenterResponseHeader(200, "", 0));
    }

    private BindPhoneNumberRsp bindPhoneNumber(BindPhoneNumberReq req) {
        Account account = req.stId == null ? null : accountWithToken(req.stId.sId, req.mapTokens);
        if (account == null) {
            return new BindPhoneNumberRsp(new IDCenterResponseHeader(401, "bad account or token", 0), 0);
        }
        String expected = account.captchas.get(String.valueOf(req.sPhoneNumber));
        if (expected == null || !expected.equals(req.sCaptcha)) {
            return new BindPhoneNumberRsp(new IDCenterResponseHeader(200, "wrong captcha", 0), 0);
        }
        account.captchas.remove(req.sPhoneNumber);
        account.phoneNumber = req.sPhoneNumber;
        return new BindPhoneNumberRsp(new IDCenterResponseHeader(200, "", 0), 1);
    }

    // ---- device binding ----

    private static boolean same(String a, String b) {
        return a == null ? b == null || b.isEmpty() : a.equals(b) || (a.isEmpty() && b == null);
    }

    private static boolean sameDevice(BoundItem item, String productId, String dsn, String pushId) {
        if (pushId != null && !pushId.isEmpty()) {
            return pushId.equals(item.strId);
        }
        return same(item.strProductID, productId) && same(item.strDSN, dsn);
    }

    private synchronized Binding findBinding(String acctId, AIPushMapInfoReq req) {
        AIDeviceInfo dev = req.devInfo;
        for (Binding binding : bindings) {
            if (binding.item.strAcctId.equals(acctId) && sameDevice(binding.item,
                    dev == null ? null : dev.strProductID, dev == null ? null : dev.strDSN, req.strId)) {
                return binding;
            }
        }
        return null;
    }

    private synchronized AIPushMapInfoResp setPushMapInfo(AIPushMapInfoReq req) {
        if (req.strAcctId == null || accounts.get(req.strAcctId) == null) {
            return new AIPushMapInfoResp(404, "unknown account");
        }
        Binding binding = findBinding(req.strAcctId, req);
        if (req.eBindState == 0) {
            if (binding == null) {
                AIDeviceInfo dev = req.devInfo == null ? new AIDeviceInfo() : req.devInfo;
                dev.bindTime = System.currentTimeMillis() / 1000;
                if (dev.enrollTime == 0) {
                    dev.enrollTime = dev.bindTime;
                }
                BoundItem item = new BoundItem();
                item.eAcctType = req.eAcctType;
                item.strAcctAppId = req.strAcctAppId;
                item.strAcctId = req.strAcctId;
                item.strProductID = dev.strProductID;
                item.strDSN = dev.strDSN;
                item.strGuid = UUID.nameUUIDFromBytes((dev.strProductID + ":" + dev.strDSN).getBytes()).toString();
                item.strId = req.strId;
                item.strIdExtra = req.strIdExtra;
                item.eIdType = req.eIdType;
                bindings.add(new Binding(item, dev));
            }
        } else {
            if (binding == null) {
                return new AIPushMapInfoResp(404, "device not bound");
            }
            binding.enabled = req.eBindState == 2;
        }
        return new AIPushMapInfoResp(0, "");
    }

    private synchronized AIPushMapInfoResp delPushMapInfo(AIPushMapInfoReq req) {
        Binding binding = findBinding(req.strAcctId, req);
        if (binding == null) {
            return new AIPushMapInfoResp(404, "device not bound");
        }
        bindings.remove(binding);
        return new AIPushMapInfoResp(0, "");
    }

    private synchronized DeviceInfoRsp getDeviceInfoList(DeviceInfoReq req) {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        for (Binding binding : bindings) {
            boolean match;
            if (req.queryType == 0) {
                match = req.acctInfo != null && binding.item.strAcctId.equals(req.acctInfo.strAcctId);
            } else if (req.queryType == 1) {
                match = binding.item.strGuid.equals(req.strGuid);
            } else {
                match = req.devIdentity != null && same(binding.item.strId, req.devIdentity.strId)
                        && same(binding.item.strIdExtra, req.devIdentity.strIdExtra);
            }
            if (match && binding.item.eIdType == req.eIdType) {
                list.add(new DeviceInfo(binding.item, binding.device));
            }
        }
        return new DeviceInfoRsp(0, "", list);
    }

    private synchronized GetBoundAcctByPushInfoResp getBoundAcct(AIPushMapInfoReq req) {
        AIDeviceInfo dev = req.devInfo;
        for (Binding binding : bindings) {
            if (sameDevice(binding.item, dev == null ? null : dev.strProductID, dev == null ? null : dev.strDSN, req.strId)) {
                return new GetBoundAcctByPushInfoResp(0, "",
                        new AIAcctInfo(binding.item.eAcctType, binding.item.strAcctAppId, binding.item.strAcctId));
            }
        }
        return new GetBoundAcctByPushInfoResp(404, "device not bound", null);
    }

    private synchronized UpdateDeviceInfoRsp updateDeviceInfo(UpdateDeiveInfoReq req) {
        BoundItem wanted = req.deviceInfo == null ? null : req.deviceInfo.bindInfo;
        if (wanted == null) {
            return new UpdateDeviceInfoRsp(400, "no device");
        }
        for (Binding binding : bindings) {
            if (binding.item.strAcctId.equals(wanted.strAcctId)
                    && sameDevice(binding.item, wanted.strProductID, wanted.strDSN, null)) {
                if (req.businessExtra != null) {
                    for (KeyValue kv : req.businessExtra) {
                        binding.properties.removeIf(old -> old.strKey.equals(kv.strKey));
                        binding.properties.add(kv);
                    }
                }
                return new UpdateDeviceInfoRsp(0, "");
            }
        }
        return new UpdateDeviceInfoRsp(404, "device not bound");
    }

    // ---- skills ----

    private static String deviceKey(AIDeviceBaseInfo dev) {
        if (dev == null) {
            return "";
        }
        return dev.strGuid != null && !dev.strGuid.isEmpty() ? dev.strGuid
                : dev.strAppKey + "/" + dev.strDeviceSerialNum;
    }

    private TskmResponse tskm(TskmRequest req) {
        TskmResponse rsp = new TskmResponse();
        rsp.sessionId = UUID.randomUUID().toString();
        String domain = String.valueOf(req.strDomain);
        String intent = String.valueOf(req.strIntent);
        String device = deviceKey(req.sDeviceBaseInfo);
        try {
            if ("sdkreport".equals(domain)) {
                synchronized (exceptionReports) {
                    exceptionReports.add(req.strJsonBlobInfo);
                }
                rsp.strJsonBlobInfo = "{}";
                return rsp;
            }
            AIAccountBaseInfo acct = req.sAccountBaseInfo;
            Account account = acct == null ? null : accounts.get(acct.strAcctId);
            if (account == null || acct.strAccessToken == null || !acct.strAccessToken.equals(account.accessToken)) {
                rsp.retCode = 401;
                rsp.errMsg = "bad account or token";
                return rsp;
            }
            switch (domain) {
                case "alarm":
                case "reminder_v2": {
                    String key = domain + "|" + account.openId + "|" + device;
                    if ("cloud_manager".equals(intent)) {
                        skillData.put(key, String.valueOf(req.strJsonBlobInfo));
                        rsp.strJsonBlobInfo = "{\"code\":0}";
                    } else if ("sync_data".equals(intent)) {
                        String data = skillData.get(key);
                        rsp.strJsonBlobInfo = data == null ? "{}" : data;
                    } else if ("clear_data".equals(intent)) {
                        skillData.remove(key);
                        rsp.strJsonBlobInfo = "{\"code\":0}";
                    } else {
                        rsp.retCode = 404;
                        rsp.errMsg = "no such intent: " + intent;
                    }
                    break;
                }
                case "__app_logic__":
                    if ("check-update".equals(intent)) {
                        checkTemplateUpdate(req.strJsonBlobInfo, rsp);
                        break;
                    }
                    controlMessages.computeIfAbsent(device, k -> new ArrayList<>()).add(String.valueOf(req.strJsonBlobInfo));
                    rsp.strJsonBlobInfo = "{\"code\":0}";
                    break;
                case "tsk_oauth": {
                    JSONObject in = new JSONObject(req.strJsonBlobInfo == null ? "{}" : req.strJsonBlobInfo);
                    String skill = in.optString("skillId", QQ_MUSIC_SKILL);
                    String key = skill + "|" + device;
                    JSONObject out = new JSONObject();
                    JSONObject error = new JSONObject();
                    if ("account_binding".equals(intent)) {
                        account.boundSkills.put(key, "Enable".equals(in.optString("state")));
                        error.put("code", "0");
                    } else if ("get_bind_state".equals(intent)) {
                        if (Boolean.TRUE.equals(account.boundSkills.get(key))) {
                            error.put("code", "0");
                            JSONObject base = new JSONObject();
                            base.put("acctType", account.acctType == 3 ? "WechatOpenId" : "QQOpenId");
                            base.put("acctId", account.openId);
                            base.put("appId", String.valueOf(account.appId));
                            base.put("accessToken", account.accessToken);
                            out.put("accountBaseInfo", base.toString());
                        } else {
                            error.put("code", "-1");
                            error.put("msg", "not bound");
                        }
                    } else {
                        error.put("code", "-2");
                        error.put("msg", "no such intent: " + intent);
                    }
                    out.put("error", error);
                    rsp.strJsonBlobInfo = out.toString();
                    break;
                }
                default:
                    rsp.retCode = 404;
                    rsp.errMsg = "no such domain: " + domain;
            }
        } catch (JSONException e) {
            rsp.retCode = 400;
            rsp.errMsg = e.getMessage();
        }
        return rsp;
    }

    // ---- offline web templates ----

    /** Publishes a template package (a zip) of the business under this version. */
    public void publishTemplate(String businessName, long versionCode, byte[] zip) {
        templates.put(businessName, new Template(versionCode, zip));
    }

    private static final class Template {
        final long versionCode;
        final byte[] zip;

        Template(long versionCode, byte[] zip) {
            this.versionCode = versionCode;
            this.zip = zip;
        }
    }

    private final Map<String, Template> templates = new ConcurrentHashMap<>();

    /** retCode 204 when there is nothing newer; else the package, as a JSON text in a JSON string. */
    private void checkTemplateUpdate(String blob, TskmResponse rsp) throws JSONException {
        JSONObject in = new JSONObject(blob == null ? "{}" : blob);
        String business = in.optString("businessName");
        Template template = templates.get(business);
        if (template == null || template.versionCode <= in.optLong("version")) {
            rsp.retCode = 204;
            rsp.strJsonBlobInfo = "";
            return;
        }
        String fileName = business + "-" + template.versionCode + ".zip";
        JSONObject info = new JSONObject();
        info.put("id", (int) template.versionCode);
        info.put("channel", in.optString("channel"));
        info.put("title", business);
        info.put("versionName", String.valueOf(template.versionCode));
        info.put("versionCode", template.versionCode);
        info.put("fileName", fileName);
        info.put("size", template.zip.length);
        info.put("md5", md5(template.zip));
        info.put("downloadUrl", "http://localhost:" + getPort() + "/templates/" + business + "/" + template.versionCode);
        info.put("description", "");
        JSONObject out = new JSONObject();
        out.put("updateInfo", info);
        rsp.strJsonBlobInfo = JSONObject.quote(out.toString());
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveTemplate(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        Template template = parts.length == 4 ? templates.get(parts[2]) : null;
        if (template == null || !String.valueOf(template.versionCode).equals(parts[3])) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, template.zip.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(template.zip);
        }
    }

    // ---- voices and membership ----

    private GetBotAISpeechOptionResp getBotVoices(GetBotAISpeechOptionReq req) {
        return new GetBotAISpeechOptionResp(0, "", new ArrayList<>(voices));
    }

    private GetDeviceAISpeechResp getDeviceVoice(GetDeviceAISpeechReq req) {
        AISpeechItem chosen = chosenVoices.get(req.strProductID + ":" + req.strDSN);
        if (chosen == null) {
            for (AISpeechItem voice : voices) {
                if ("1".equals(voice.strIsDefaultOption)) {
                    chosen = voice;
                }
            }
        }
        return new GetDeviceAISpeechResp(0, "", chosen);
    }

    private SetDeviceAISpeechResp setDeviceVoice(SetDeviceAISpeechReq req) {
        for (AISpeechItem voice : voices) {
            if (voice.strSpeechID.equals(req.strSpeechID)) {
                AISpeechItem chosen = new AISpeechItem(voice.strSpeechID, voice.strSpeechName,
                        voice.strIsDefaultOption, voice.iSpeed, voice.iVolume);
                if (req.ttsConfigs != null) {
                    chosen.iSpeed = req.ttsConfigs.iSpeed;
                    chosen.iVolume = req.ttsConfigs.iVolume;
                }
                chosenVoices.put(req.strProductID + ":" + req.strDSN, chosen);
                return new SetDeviceAISpeechResp(0, "");
            }
        }
        return new SetDeviceAISpeechResp(404, "no such voice: " + req.strSpeechID);
    }

    private QueryDeviceStatusRsp deviceStatus(QueryDeviceStatusReq req) {
        if (accounts.get(req.sAcctOpenId) == null) {
            return new QueryDeviceStatusRsp(404, "unknown account", 0, 0, 0);
        }
        return new QueryDeviceStatusRsp(0, "", 0, 0, 0);
    }

    private QueryMemberStatusRsp memberStatus(QueryMemberStatusReq req) {
        if (accounts.get(req.sAcctOpenId) == null) {
            return new QueryMemberStatusRsp(404, "unknown account", 0, "", "");
        }
        return new QueryMemberStatusRsp(0, "", 0, "", "");
    }

    // ---- logs and lookup ----

    private synchronized LogReportRsp reportFile(ReportCommonReq req) {
        if (req.fileInfo == null || req.fileInfo.fileName == null || req.fileInfo.data == null) {
            return new LogReportRsp(400, "no file");
        }
        String name = req.fileInfo.fileName;
        int expected = uploadNextSlice.getOrDefault(name, 0);
        if (req.fileInfo.curFragment == 0) {
            uploads.put(name, new ByteArrayOutputStream());
            expected = 0;
        }
        if (req.fileInfo.curFragment != expected || !uploads.containsKey(name)) {
            return new LogReportRsp(409, "slice " + req.fileInfo.curFragment + " out of order, expected " + expected);
        }
        uploads.get(name).write(req.fileInfo.data, 0, req.fileInfo.data.length);
        if (expected + 1 >= req.fileInfo.totalFragment) {
            uploadNextSlice.remove(name);
        } else {
            uploadNextSlice.put(name, expected + 1);
        }
        return new LogReportRsp(0, "");
    }

    private LookupResp lookup(LookupReq req) {
        ArrayList<DNS> list = new ArrayList<>();
        // One server on this machine for each route domain whose bit the request sets.
        String[] domains = IpListHelper.IpRuleUtil.DOMAINS;
        for (int i = 0; i < domains.length; i++) {
            if ((req.domainMask & (1 << i)) != 0) {
                list.add(new DNS(domains[i], InetAddress.getLoopbackAddress().getHostAddress(), "local"));
            }
        }
        return new LookupResp(new Result(0, ""), list);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
