// Stand-in for the IoT cloud behind the SDK: keeps accounts, homes, rooms, devices and their data
// points, groups, shares, push settings and messages in memory on this machine. The devices present
// on this machine come from a small JSON data file read at init (see DEVICES_FILE_PROPERTY).
package com.calverex.smart.home.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.api.IWarningMsgListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalCloud {
    public static final String TAG = "ThingLocalCloud";
    /** System property (or environment variable CALVEREX_DEVICES_FILE) naming another devices file. */
    public static final String DEVICES_FILE_PROPERTY = "calverex.devices.file";
    /** Asset (src/main/assets) or class-path resource read when no other file is set. */
    public static final String DEVICES_ASSET = "thing_devices.json";

    public static final String ERR_SESSION = "USER_SESSION_LOSS";
    public static final String ERR_PARAM = "PARAM_ILLEGAL";

    private static final LocalCloud INSTANCE = new LocalCloud();

    public static LocalCloud get() {
        android.app.Application app = com.calverex.smart.sdk.ThingBaseSdk.getApplication();
        if (app != null && (!INSTANCE.loaded || INSTANCE.context != app)) {
            // The SDK was started (again) through ThingSdk.init only: read this machine's devices now.
            INSTANCE.init(app);
        }
        return INSTANCE;
    }

    /** A folder of the files this cloud stores (media, uploads) on this machine: one per process, as two clouds share none. */
    static File filesDir(String name) {
        return new File(System.getProperty("java.io.tmpdir"), "calverex-cloud-" + ProcessHandle.current().pid() + "/" + name);
    }

    /** The cities of a country (its phone code; null: all) in the cloud's city table, each as its fields. */
    public synchronized List<Map<String, String>> cities(String countryCode) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : cities) {
            if (countryCode == null || c.get("countryCode") == null || c.get("countryCode").equals(countryCode)) out.add(new LinkedHashMap<>(c));
        }
        return out;
    }

    /** One account of the cloud. */
    public static final class Account {
        public final User user;
        public String password;
        /** Wrong passwords in a row, the lock level reached (1 to 3) and the end of the lock. */
        int wrongPasswords;
        int lockLevel;
        long lockedUntil;

        /** The error code of a password lock that still runs, or null. */
        String lockCode() {
            return lockedUntil > System.currentTimeMillis() ? "USER_PASSWD_ERROR_TIMES_TOO_MANY_" + lockLevel : null;
        }

        /**
         * Counts a wrong password and answers {code, message}: the 3rd and 4th in a row warn
         * ("3/5"), the 5th locks the account for 5, then 15, then 30 minutes.
         */
        String[] wrongPassword() {
            int attempt = ++wrongPasswords;
            if (attempt < 5) {
                return attempt < 3 ? new String[]{"USER_PASSWD_WRONG", "the password is wrong"}
                        : new String[]{"USER_PASSWD_WRONG_WARNING", "the password is wrong (" + attempt + "/5)"};
            }
            wrongPasswords = 0;
            lockLevel = Math.min(lockLevel + 1, LOCK_MINUTES.length);
            lockedUntil = System.currentTimeMillis() + LOCK_MINUTES[lockLevel - 1] * 60_000L;
            return new String[]{lockCode(), "too many wrong passwords"};
        }

        private static final int[] LOCK_MINUTES = {5, 15, 30};

        Account(User user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private volatile Context context;
    private volatile boolean loaded;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private User current;

    final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    final Map<Long, String> homeOwner = new HashMap<>();
    final Map<Long, Set<String>> homeMembers = new HashMap<>();
    /** Invitations not yet answered: home id to (invited uid to the inviting member's name). */
    final Map<Long, Map<String, String>> pendingInvites = new HashMap<>();
    /** What a home's admins set for its members: home id to (uid to name) and (uid to role, 1 admin, 0 member). */
    final Map<Long, Map<String, String>> memberNames = new HashMap<>();
    final Map<Long, Map<String, Integer>> memberRoles = new HashMap<>();
    /** Invitation codes handed out for homes: code to home id. */
    final Map<String, Long> inviteCodes = new HashMap<>();
    final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    final Map<String, Long> deviceHome = new HashMap<>();
    final Map<String, Long> deviceRoom = new HashMap<>();
    final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    final Map<Long, Long> groupHome = new HashMap<>();
    final Map<Long, Long> groupRoom = new HashMap<>();
    final Map<Long, Set<String>> hidden = new HashMap<>();
    final Map<String, ProductBean> products = new HashMap<>();
    /** Devices of the data file not yet placed in a home; the first home created takes them. */
    final List<String> unplaced = new ArrayList<>();
    final Map<String, String> unplacedRoom = new HashMap<>();
    /** Weather stored for this machine: sketch fields and detail items. */
    final Map<String, String> weather = new LinkedHashMap<>();
    final List<Map<String, String>> weatherDetail = new ArrayList<>();
    /** The cloud's city table (weather conditions, effective periods), from the data file's "cities". */
    final List<Map<String, String>> cities = new ArrayList<>();

    final List<SharedUserInfoBean> receivedShares = new ArrayList<>();
    final Map<Long, List<String>> receivedShareDevices = new HashMap<>();
    final Map<String, Boolean> pushStatus = new HashMap<>();
    /** Devices the user shares with other members: "uid#memberId" to device ids, and the members' names. */
    final Map<String, List<String>> sentShares = new HashMap<>();
    final Map<String, String> sentShareNames = new HashMap<>();
    /** The account each "uid#memberId" of sentShares stands for: its uid. */
    final Map<String, String> sentShareMembers = new LinkedHashMap<>();
    /** Messages of the message center, each for one account. */
    final List<Message> messages = new ArrayList<>();
    final List<com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO> dndList = new ArrayList<>();
    final Map<String, String> pushTokens = new HashMap<>();
    /** The business domains of this cloud per biz code, which pages it hands to mini programs (none unless set). */
    public final Map<String, List<com.calverex.sdk.user.bean.BizCodeDomainBean>> bizDomains = new LinkedHashMap<>();

    final Map<String, List<IDevListener>> devListeners = new HashMap<>();
    final Map<Long, List<IGroupListener>> groupListeners = new HashMap<>();
    final Map<Long, List<IThingHomeStatusListener>> homeStatusListeners = new HashMap<>();
    final Map<Long, List<IWarningMsgListener>> warnListeners = new HashMap<>();
    final List<IThingHomeChangeListener> homeChangeListeners = new CopyOnWriteArrayList<>();

    private LocalCloud() {
    }

    // ---------------------------------------------------------------- init and the data file

    public synchronized void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (this.context != null && this.context != app) {
                // A new application is a new process: the SDK's memory starts empty again.
                reset();
                UserEvents.INSTANCE.clear();
                ThingMqttChannelImpl.INSTANCE.clear();
                com.calverex.smart.sdk.ThingBaseSdk.getEventBus().clear();
                com.calverex.sdk.core.PluginManager.clear();
            }
            this.context = app;
        }
        if (!loaded) {
            loaded = true;
            String json = readDevicesFile();
            if (json != null) {
                try {
                    load(new JSONObject(json));
                } catch (JSONException e) {
                    L.e(TAG, "devices file is not valid JSON: " + e.getMessage());
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    private String readDevicesFile() {
        String path = System.getProperty(DEVICES_FILE_PROPERTY);
        if (TextUtils.isEmpty(path)) path = System.getenv("CALVEREX_DEVICES_FILE");
        try {
            if (!TextUtils.isEmpty(path)) {
                try (InputStream in = new FileInputStream(new File(path))) {
                    L.i(TAG, "devices file: " + path);
                    return readAll(in);
                }
            }
            if (context != null) {
                try (InputStream in = context.getAssets().open(DEVICES_ASSET)) {
                    L.i(TAG, "devices file: asset " + DEVICES_ASSET);
                    return readAll(in);
                } catch (IOException ignored) {
                    // falls through to the class path
                }
            }
            InputStream in = LocalCloud.class.getClassLoader() == null ? null
                    : LocalCloud.class.getClassLoader().getResourceAsStream(DEVICES_ASSET);
            if (in == null && LocalCloud.class.getClassLoader() != null) {
                in = LocalCloud.class.getClassLoader().getResourceAsStream("assets/" + DEVICES_ASSET);
            }
            if (in != null) {
                try (InputStream r = in) {
                    L.i(TAG, "devices file: class path " + DEVICES_ASSET);
                    return readAll(r);
                }
            }
        } catch (IOException e) {
            L.e(TAG, "cannot read devices file: " + e.getMessage());
        }
        L.w(TAG, "no devices file found; this machine has no devices");
        return null;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Loads accounts, products, devices and weather of this machine. */
    synchronized void load(JSONObject root) {
        JSONArray acc = root.optJSONArray("accounts");
        if (acc != null) {
            for (int i = 0; i < acc.length(); i++) {
                JSONObject a = acc.optJSONObject(i);
                if (a == null) continue;
                User u = newUser(a.optString("countryCode", "1"), a.optString("userName"));
                if (a.has("nickName")) u.setNickName(a.optString("nickName"));
                accounts.put(accountKey(u.getPhoneCode(), u.getUsername()), new Account(u, a.optString("password")));
            }
        }
        JSONArray prods = root.optJSONArray("products");
        if (prods != null) {
            for (int i = 0; i < prods.length(); i++) {
                JSONObject p = prods.optJSONObject(i);
                if (p == null) continue;
                products.put(p.optString("id"), productFrom(p));
                LocalDeviceIcons.get().load(p.optString("id"), p.optJSONArray("icons"));
            }
        }
        JSONArray devs = root.optJSONArray("devices");
        if (devs != null) {
            for (int i = 0; i < devs.length(); i++) {
                JSONObject d = devs.optJSONObject(i);
                if (d == null) continue;
                DeviceBean bean = deviceFrom(d);
                devices.put(bean.getDevId(), bean);
                LocalFirmware.get().load(bean.getDevId(), d.optJSONArray("firmware"));
                // A device whose firmware the cloud keeps is upgraded over the air (mode 0).
                if (d.has("firmware")) bean.getOtaUpgradeModes().add(0);
                if (d.optBoolean("pairable", false)) pairable.add(bean.getDevId()); else unplaced.add(bean.getDevId());
                if (d.has("room")) unplacedRoom.put(bean.getDevId(), d.optString("room"));
                if (d.has("router")) routers.put(bean.getDevId(), d.optJSONObject("router"));
            }
        }
        JSONArray shares = root.optJSONArray("shares");
        if (shares != null) {
            for (int i = 0; i < shares.length(); i++) {
                JSONObject sh = shares.optJSONObject(i);
                if (sh == null) continue;
                SharedUserInfoBean b = new SharedUserInfoBean();
                b.setMemeberId(sh.optLong("memberId", newId()));
                b.setUserName(sh.optString("userName"));
                b.setUserAccount(sh.optString("userAccount", b.getUserName()));
                b.setRemarkName(sh.optString("remarkName", null));
                b.setMobile(sh.optString("mobile", null));
                receivedShares.add(b);
                List<String> ids = new ArrayList<>();
                JSONArray devIds = sh.optJSONArray("devices");
                for (int k = 0; devIds != null && k < devIds.length(); k++) {
                    String id = devIds.optString(k);
                    if (devices.containsKey(id)) {
                        ids.add(id);
                        unplaced.remove(id);
                        devices.get(id).setIsShare(Boolean.TRUE);
                    }
                }
                receivedShareDevices.put(b.getMemeberId(), ids);
            }
        }
        JSONArray cityArr = root.optJSONArray("cities");
        for (int i = 0; cityArr != null && i < cityArr.length(); i++) {
            JSONObject c = cityArr.optJSONObject(i);
            if (c == null) continue;
            Map<String, String> m = new LinkedHashMap<>();
            for (Iterator<String> ck = c.keys(); ck.hasNext(); ) {
                String key = ck.next();
                m.put(key, c.optString(key));
            }
            cities.add(m);
        }
        JSONObject w = root.optJSONObject("weather");
        if (w != null) {
            for (Iterator<String> it = w.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = w.opt(k);
                if (v instanceof JSONArray) {
                    JSONArray arr = (JSONArray) v;
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.optJSONObject(i);
                        if (item == null) continue;
                        Map<String, String> m = new LinkedHashMap<>();
                        for (Iterator<String> ik = item.keys(); ik.hasNext(); ) {
                            String key = ik.next();
                            m.put(key, item.optString(key));
                        }
                        weatherDetail.add(m);
                    }
                } else {
                    weather.put(k, String.valueOf(v));
                }
            }
        }
        L.i(TAG, "loaded " + devices.size() + " devices, " + accounts.size() + " accounts");
    }

    private ProductBean productFrom(JSONObject p) {
        ProductBean pb = new ProductBean();
        pb.setId(p.optString("id"));
        pb.setName(p.optString("name", null));
        pb.setCategory(p.optString("category", null));
        pb.setCategoryCode(p.optString("categoryCode", null));
        pb.setProductVer(p.optString("productVer", "1.0.0"));
        pb.setCapability(p.optInt("capability", 1));
        pb.setSupportGroup(p.optBoolean("supportGroup", true));
        JSONArray linkModes = p.optJSONArray("linkModes");
        if (linkModes != null) {
            int[] modes = new int[linkModes.length()];
            for (int i = 0; i < modes.length; i++) modes[i] = linkModes.optInt(i);
            LocalActivatorCatalog.setLinkModes(p.optString("id"), modes);
        }
        Object schema = p.opt("schema");
        if (schema != null) pb.setSchema(schema.toString());
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchema(pb.getSchema());
        pb.setSchemaInfo(info);
        JSONObject ui = p.optJSONObject("uiInfo");
        if (ui != null) {
            com.calverex.smart.sdk.bean.UiInfo uiInfo = new com.calverex.smart.sdk.bean.UiInfo();
            uiInfo.setType(ui.optString("type", null));
            uiInfo.setUi(ui.optString("ui", null));
            uiInfo.setName(ui.optString("name", null));
            pb.setUiInfo(uiInfo);
        }
        return pb;
    }

    private DeviceBean deviceFrom(JSONObject d) {
        DeviceBean b = new DeviceBean();
        b.setDevId(d.optString("devId", d.optString("id")));
        b.setName(d.optString("name", b.getDevId()));
        b.setProductId(d.optString("productId", d.optString("product", null)));
        b.setProductVer(d.optString("productVer", "1.0.0"));
        b.setCategory(d.optString("category", null));
        b.setCategoryCode(d.optString("categoryCode", b.getCategory()));
        b.setIconUrl(d.optString("iconUrl", ""));
        b.setUuid(d.optString("uuid", b.getDevId()));
        b.setMac(d.optString("mac", null));
        b.setIp(d.optString("ip", null));
        b.setNodeId(d.optString("nodeId", null));
        b.setParentDevId(d.has("parentDevId") ? d.optString("parentDevId") : null);
        // The parent a camera's lens (or a recorder's channel) names, when the data file gives it.
        b.setParentId(d.optString("parentId", null));
        // The cloud reaches a sub-device through its gateway, any other device directly.
        b.setCommunicationId(d.optString("communicationId",
                b.getParentDevId() != null ? b.getParentDevId() : b.getDevId()));
        b.setMeshType(d.optString("meshType", "wifi"));
        b.setLocalKey(d.optString("localKey", Long.toHexString(random.nextLong())));
        b.setIsOnline(d.optBoolean("online", true));
        b.setIsLocalOnline(d.optBoolean("localOnline", false));
        // 1: a paired BLE device that can also join Wi-Fi; 2: it is on Wi-Fi.
        b.setWifiEnableState(d.optInt("wifiEnableState", 0));
        // The cloud environment the device is registered in; this machine's cloud is the production one.
        b.setRuntimeEnv(d.optString("runtimeEnv", "prod"));
        b.setTime(System.currentTimeMillis() / 1000);
        b.setActiveTime(b.getTime());
        b.setTimezoneId(java.util.TimeZone.getDefault().getID());
        ProductBean pb = b.getProductId() == null ? null : products.get(b.getProductId());
        Object schema = d.opt("schema");
        if (schema != null) {
            b.setSchema(schema.toString());
        } else if (pb != null) {
            b.setSchema(pb.getSchema());
        }
        if (pb == null) {
            pb = new ProductBean();
            pb.setId(b.getProductId());
            pb.setCategory(b.getCategory());
            pb.setCategoryCode(b.getCategoryCode());
            pb.setProductVer(b.getProductVer());
            pb.setCapability(1);
            pb.setSupportGroup(true);
            pb.setSchema(b.getSchema());
            ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
            info.setSchema(b.getSchema());
            pb.setSchemaInfo(info);
            if (b.getProductId() != null) products.put(b.getProductId(), pb);
        }
        b.setProductBean(pb);
        b.setDevAttribute(d.optLong("devAttribute", 0));
        JSONObject skills = d.optJSONObject("skills");
        if (skills != null) {
            for (Iterator<String> it = skills.keys(); it.hasNext(); ) {
                String k = it.next();
                b.getSkills().put(k, plain(skills.opt(k)));
            }
        }
        LocalWifiNetworks.get().deviceAdded(b.getDevId(), d.optJSONObject("net"));
        LocalCameraFaces.load(b.getDevId(), d);
        JSONObject dps = d.optJSONObject("dps");
        if (dps != null) {
            long now = System.currentTimeMillis();
            for (Iterator<String> it = dps.keys(); it.hasNext(); ) {
                String k = it.next();
                b.getDps().put(k, plain(dps.opt(k)));
                b.getDpsTime().put(k, now);
            }
        }
        Map<String, SchemaBean> sm = b.getSchemaMap();
        for (SchemaBean s : sm.values()) {
            b.getDpCodes().put(s.getCode(), s.getId());
            b.getDpName().put(s.getId(), s.getName());
        }
        JSONObject meta = d.optJSONObject("meta");
        if (meta != null) {
            for (Iterator<String> it = meta.keys(); it.hasNext(); ) {
                String k = it.next();
                b.getMeta().put(k, plain(meta.opt(k)));
            }
        }
        return b;
    }

    static Object plain(Object v) {
        if (v == JSONObject.NULL) return null;
        if (v instanceof Integer || v instanceof Long || v instanceof Boolean || v instanceof String || v instanceof Double) return v;
        return v == null ? null : v.toString();
    }

    /**
     * A device that joins this machine (a pairing stand-in's device answering the activation):
     * described like an entry of the devices file, bound to the home when homeId is one the
     * logged-in user can see (else it waits for the next home). Home listeners are told.
     */
    public DeviceBean addMachineDevice(JSONObject device, long homeId) {
        DeviceBean bean;
        boolean placed;
        synchronized (this) {
            bean = deviceFrom(device);
            devices.put(bean.getDevId(), bean);
            placed = canSee(homeId);
            if (placed) {
                deviceHome.put(bean.getDevId(), homeId);
                String roomName = device.optString("room", null);
                if (roomName != null) {
                    RoomBean room = findRoomByName(homeId, roomName);
                    if (room == null) room = addRoom(homeId, roomName);
                    deviceRoom.put(bean.getDevId(), room.getRoomId());
                }
            } else {
                unplaced.add(bean.getDevId());
            }
        }
        if (placed) {
            for (IThingHomeStatusListener l : copyOf(homeStatusListeners, homeId)) l.onDeviceAdded(bean.getDevId());
        }
        return bean;
    }

    /** Devices of this machine that wait to be paired (not placed in a home by the first home). */
    final List<String> pairable = new ArrayList<>();
    /** The router a waiting device is near ("router": {"ssid", "password"} in its entry). */
    final Map<String, JSONObject> routers = new HashMap<>();
    /** Pairing tokens handed out: token to home. */
    final Map<String, Long> tokens = new HashMap<>();

    /** A pairing radio stand-in offers a device (described like a devices-file entry) for pairing. */
    public synchronized DeviceBean addPairableDevice(JSONObject device) {
        DeviceBean bean = deviceFrom(device);
        devices.put(bean.getDevId(), bean);
        if (!pairable.contains(bean.getDevId())) pairable.add(bean.getDevId());
        if (device.has("room")) unplacedRoom.put(bean.getDevId(), device.optString("room"));
        return bean;
    }

    /** Hands out a pairing token for a home the user can see (null otherwise). */
    public synchronized String createActivatorToken(long homeId) {
        if (!canSee(homeId)) return null;
        String token = "tk" + Long.toString(Math.abs(random.nextLong()), 36);
        tokens.put(token, homeId);
        return token;
    }

    synchronized Long homeOfToken(String token) {
        Long h = token == null ? null : tokens.get(token);
        return h != null && canSee(h) ? h : null;
    }

    /** The router this waiting device is near, or null when the devices file names none. */
    synchronized JSONObject routerOf(String devId) {
        return routers.get(devId);
    }

    synchronized String nextPairable() {
        return pairable.isEmpty() ? null : pairable.get(0);
    }

    /** The devices of this machine that wait to be paired, in the order they were offered. */
    public synchronized List<DeviceBean> pairableDevices() {
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : pairable) {
            DeviceBean b = devices.get(devId);
            if (b != null) list.add(b);
        }
        return list;
    }

    /** The pairable device with this id or uuid (a device named by its QR code or found by a search). */
    public synchronized String pairableWithId(String id) {
        if (id == null) return null;
        for (String devId : pairable) {
            DeviceBean b = devices.get(devId);
            if (id.equals(devId) || (b != null && id.equals(b.getUuid()))) return devId;
        }
        return null;
    }

    public DeviceBean bindPairable(String devId, long homeId) {
        DeviceBean bean;
        synchronized (this) {
            if (!pairable.remove(devId) || !canSee(homeId)) return null;
            bean = devices.get(devId);
            deviceHome.put(devId, homeId);
            String roomName = unplacedRoom.get(devId);
            if (roomName != null) {
                RoomBean room = findRoomByName(homeId, roomName);
                if (room == null) room = addRoom(homeId, roomName);
                deviceRoom.put(devId, room.getRoomId());
            }
        }
        for (IThingHomeStatusListener l : copyOf(homeStatusListeners, homeId)) l.onDeviceAdded(devId);
        return bean;
    }

    // ---------------------------------------------------------------- ids and accounts

    synchronized long newId() {
        return ++nextId;
    }

    static String accountKey(String countryCode, String userName) {
        return (countryCode == null ? "" : countryCode.trim()) + ":" + (userName == null ? "" : userName.trim().toLowerCase(Locale.ROOT));
    }

    /** The country (phone) codes of the accounts on this machine, in load order. */
    public synchronized java.util.Set<String> accountCountryCodes() {
        java.util.Set<String> codes = new java.util.LinkedHashSet<>();
        for (Account a : accounts.values()) codes.add(a.user.getPhoneCode());
        return codes;
    }

    synchronized Account findAccount(String countryCode, String userName) {
        Account a = accounts.get(accountKey(countryCode, userName));
        if (a != null) return a;
        // The same account may be named without its country code (an e-mail login).
        for (Account x : accounts.values()) {
            if (userName != null && (userName.equalsIgnoreCase(x.user.getUsername())
                    || userName.equalsIgnoreCase(x.user.getEmail())
                    || userName.equals(x.user.getMobile()))) {
                return x;
            }
        }
        return null;
    }

    User newUser(String countryCode, String userName) {
        User u = new User();
        u.setUid("az" + Long.toString(Math.abs(random.nextLong()), 36));
        u.setUsername(userName);
        u.setPhoneCode(countryCode);
        u.setNickName(userName);
        u.setTimezoneId(java.util.TimeZone.getDefault().getID());
        u.setEcode(Long.toString(Math.abs(random.nextLong()), 36));
        u.setRegFrom(0);
        u.setTempUnit(1);
        if (userName != null && userName.contains("@")) {
            u.setEmail(userName);
            u.setUserType(2);
        } else {
            u.setMobile(userName);
            u.setUserType(1);
        }
        Domain domain = new Domain();
        domain.setRegionCode("LOCAL");
        domain.setMobileApiUrl("http://localhost/api.json");
        domain.setMobileMqttUrl("localhost");
        u.setDomain(domain);
        return u;
    }

    /** Makes a verification code for the account, writes it to the log and keeps it for checking. */
    synchronized String issueCode(String countryCode, String userName, int type) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(accountKey(countryCode, userName) + "#" + type, code);
        codes.put(accountKey(countryCode, userName) + "#any", code);
        L.i(TAG, "verification code for " + userName + " (+" + countryCode + ", type " + type + "): " + code);
        return code;
    }

    synchronized boolean checkCode(String countryCode, String userName, int type, String code, boolean consume) {
        String key = accountKey(countryCode, userName);
        String expected = codes.get(key + "#" + type);
        if (expected == null && type < 0) expected = codes.get(key + "#any");
        boolean ok = expected != null && expected.equals(code);
        if (ok && consume) {
            codes.remove(key + "#" + type);
            codes.remove(key + "#any");
        }
        return ok;
    }

    synchronized User currentUser() {
        return current;
    }

    synchronized void setCurrent(User user) {
        this.current = user;
        if (user != null) user.setSid(UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * The cloud ends the signed-in session (it timed out, or was ended from another phone): the
     * SDK drops the user and tells the app's need-login listener.
     */
    public void endSession() {
        synchronized (this) {
            if (current == null) return;
            current = null;
        }
        ThingHomeSdk.needLogin(getContext());
    }

    synchronized void clearCurrent() {
        this.current = null;
    }

    synchronized Account currentAccount() {
        if (current == null) return null;
        for (Account a : accounts.values()) {
            if (a.user.getUid().equals(current.getUid())) return a;
        }
        return null;
    }

    synchronized void removeAccount(Account a) {
        accounts.values().remove(a);
        String uid = a.user.getUid();
        List<Long> owned = new ArrayList<>();
        for (Map.Entry<Long, String> e : homeOwner.entrySet()) {
            if (uid.equals(e.getValue())) owned.add(e.getKey());
        }
        for (Long homeId : owned) removeHome(homeId);
        for (Set<String> m : homeMembers.values()) m.remove(uid);
        for (Map<String, String> m : pendingInvites.values()) m.remove(uid);
    }

    // ---------------------------------------------------------------- homes

    synchronized boolean canSee(long homeId) {
        if (current == null || !homes.containsKey(homeId)) return false;
        String uid = current.getUid();
        if (uid.equals(homeOwner.get(homeId))) return true;
        Set<String> m = homeMembers.get(homeId);
        return m != null && m.contains(uid);
    }

    /** The member's role in the home: 2 owner, 1 admin, 0 member. */
    synchronized int memberRole(long homeId, String uid) {
        if (uid.equals(homeOwner.get(homeId))) return 2;
        Integer r = memberRoles.getOrDefault(homeId, Collections.<String, Integer>emptyMap()).get(uid);
        return r == null ? 0 : r;
    }

    /** A member's id in a home, the same for every reader. */
    static long memberId(String uid) {
        return Math.abs((long) uid.hashCode());
    }

    synchronized List<HomeBean> homesOfCurrent() {
        List<HomeBean> list = new ArrayList<>();
        for (Long id : homes.keySet()) {
            if (canSee(id)) list.add(homeSnapshot(id));
        }
        return list;
    }

    synchronized HomeBean createHome(String name, double lon, double lat, String geoName, List<String> roomNames) {
        long id = newId();
        HomeBean h = new HomeBean();
        h.setHomeId(id);
        h.setName(name);
        h.setLon(lon);
        h.setLat(lat);
        h.setGeoName(geoName);
        h.setAdmin(true);
        h.setRole(2);
        h.setHomeStatus(2);
        homes.put(id, h);
        homeOwner.put(id, current.getUid());
        homeMembers.put(id, new HashSet<>(Collections.singleton(current.getUid())));
        int order = 0;
        if (roomNames != null) {
            for (String rn : roomNames) {
                addRoom(id, rn).setDisplayOrder(order++);
            }
        }
        // The devices of this machine join the first home that is made.
        for (String devId : new ArrayList<>(unplaced)) {
            deviceHome.put(devId, id);
            String roomName = unplacedRoom.get(devId);
            if (roomName != null) {
                RoomBean room = findRoomByName(id, roomName);
                if (room == null) room = addRoom(id, roomName);
                deviceRoom.put(devId, room.getRoomId());
            }
        }
        unplaced.clear();
        L.i(TAG, "home " + id + " created: " + name);
        return homeSnapshot(id);
    }

    synchronized RoomBean addRoom(long homeId, String name) {
        HomeBean h = homes.get(homeId);
        RoomBean r = new RoomBean();
        r.setRoomId(newId());
        r.setName(name);
        r.setDisplayOrder(h.getRooms().size());
        h.getRooms().add(r);
        return r;
    }

    synchronized RoomBean findRoomByName(long homeId, String name) {
        HomeBean h = homes.get(homeId);
        if (h == null) return null;
        for (RoomBean r : h.getRooms()) {
            if (r.getName() != null && r.getName().equals(name)) return r;
        }
        return null;
    }

    synchronized RoomBean findRoom(long roomId) {
        for (HomeBean h : homes.values()) {
            for (RoomBean r : h.getRooms()) {
                if (r.getRoomId() == roomId) return r;
            }
        }
        return null;
    }

    synchronized void removeHome(long homeId) {
        homes.remove(homeId);
        homeOwner.remove(homeId);
        homeMembers.remove(homeId);
        pendingInvites.remove(homeId);
        memberNames.remove(homeId);
        memberRoles.remove(homeId);
        hidden.remove(homeId);
        for (Iterator<Map.Entry<String, Long>> it = deviceHome.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> e = it.next();
            if (e.getValue() == homeId) {
                // The device stays on this machine and waits for the next home.
                unplaced.add(e.getKey());
                deviceRoom.remove(e.getKey());
                it.remove();
            }
        }
        for (Iterator<Map.Entry<Long, Long>> it = groupHome.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, Long> e = it.next();
            if (e.getValue() == homeId) {
                groups.remove(e.getKey());
                groupRoom.remove(e.getKey());
                it.remove();
            }
        }
    }

    synchronized List<DeviceBean> devicesOfHome(long homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean d : devices.values()) {
            Long h = deviceHome.get(d.getDevId());
            if (h != null && h == homeId) list.add(d);
        }
        return list;
    }

    synchronized List<GroupBean> groupsOfHome(long homeId) {
        List<GroupBean> list = new ArrayList<>();
        for (GroupBean g : groups.values()) {
            Long h = groupHome.get(g.getId());
            if (h != null && h == homeId) list.add(g);
        }
        return list;
    }

    synchronized List<DeviceBean> sharedDevicesOfCurrent() {
        List<DeviceBean> list = new ArrayList<>();
        if (current == null) return list;
        for (SharedUserInfoBean s : receivedShares) {
            List<String> ids = receivedShareDevices.get(s.getMemeberId());
            if (ids == null) continue;
            for (String id : ids) {
                DeviceBean d = devices.get(id);
                if (d != null) list.add(d);
            }
        }
        return list;
    }

    /** The home as the cloud hands it out: rooms with their devices and groups, hidden ones left out. */
    synchronized HomeBean homeSnapshot(long homeId) {
        HomeBean h = homes.get(homeId);
        if (h == null) return null;
        HomeBean s = new HomeBean();
        s.setHomeId(h.getHomeId());
        s.setName(h.getName());
        s.setGeoName(h.getGeoName());
        s.setLon(h.getLon());
        s.setLat(h.getLat());
        s.setBackground(h.getBackground());
        s.setDisplayOrder(h.getDisplayOrder());
        boolean owner = current != null && current.getUid().equals(homeOwner.get(homeId));
        s.setAdmin(owner);
        s.setRole(owner ? 2 : 0);
        String inviter = current == null ? null : pendingInvites.getOrDefault(homeId, Collections.<String, String>emptyMap()).get(current.getUid());
        if (!owner && current != null) s.setRole(memberRole(homeId, current.getUid()));
        s.setAdmin(s.getRole() >= 1);
        s.setHomeStatus(inviter != null ? 1 : 2);
        s.setInviteName(inviter);
        Set<String> hid = hidden.getOrDefault(homeId, Collections.emptySet());
        List<RoomBean> rooms = new ArrayList<>();
        for (RoomBean r : h.getRooms()) {
            RoomBean rc = new RoomBean();
            rc.setRoomId(r.getRoomId());
            rc.setName(r.getName());
            rc.setDisplayOrder(r.getDisplayOrder());
            rc.setIconUrl(r.getIconUrl());
            rc.setBackground(r.getBackground());
            for (DeviceBean d : devicesOfHome(homeId)) {
                Long room = deviceRoom.get(d.getDevId());
                if (room != null && room == r.getRoomId() && !hid.contains("6:" + d.getDevId())) rc.getDeviceList().add(d);
            }
            for (GroupBean g : groupsOfHome(homeId)) {
                Long room = groupRoom.get(g.getId());
                if (room != null && room == r.getRoomId() && !hid.contains("4:" + g.getId())) rc.getGroupList().add(g);
            }
            rooms.add(rc);
        }
        s.setRooms(rooms);
        for (DeviceBean d : devicesOfHome(homeId)) {
            if (!hid.contains("6:" + d.getDevId())) s.getDeviceList().add(d);
        }
        for (GroupBean g : groupsOfHome(homeId)) {
            if (!hid.contains("4:" + g.getId())) s.getGroupList().add(g);
        }
        for (DeviceBean d : sharedDevicesOfCurrent()) {
            s.getSharedDeviceList().add(d);
        }
        return s;
    }

    synchronized HomeBean homeRaw(long homeId) {
        return homes.get(homeId);
    }

    synchronized Long homeOfDevice(String devId) {
        return deviceHome.get(devId);
    }

    // ---------------------------------------------------------------- listeners

    static <K, V> List<V> listFor(Map<K, List<V>> map, K key) {
        synchronized (map) {
            List<V> l = map.get(key);
            if (l == null) {
                l = new CopyOnWriteArrayList<>();
                map.put(key, l);
            }
            return l;
        }
    }

    static <K, V> List<V> copyOf(Map<K, List<V>> map, K key) {
        synchronized (map) {
            List<V> l = map.get(key);
            return l == null ? Collections.<V>emptyList() : new ArrayList<>(l);
        }
    }

    /** The listeners of one device and the global device listeners. */
    List<IDevListener> devListenersOf(String devId) {
        List<IDevListener> out = new ArrayList<>(copyOf(devListeners, devId));
        out.addAll(copyOf(devListeners, GLOBAL));
        return out;
    }

    static final String GLOBAL = "*";

    void fireDeviceRemoved(String devId, Long homeId) {
        com.calverex.smart.sdk.ThingBaseSdk.getEventBus().post(
                new com.calverex.smart.interior.event.DeviceUpdateEventModel(devId, com.calverex.smart.interior.event.DeviceUpdateEventModel.MODE_REMOVE));
        for (IDevListener l : devListenersOf(devId)) l.onRemoved(devId);
        if (homeId != null) {
            for (IThingHomeStatusListener l : copyOf(homeStatusListeners, homeId)) l.onDeviceRemoved(devId);
        }
    }

    void fireDeviceInfo(String devId) {
        for (IDevListener l : devListenersOf(devId)) l.onDevInfoUpdate(devId);
    }

    void fireHomeInfoChanged(long homeId) {
        for (IThingHomeChangeListener l : homeChangeListeners) l.onHomeInfoChanged(homeId);
    }

    // ---------------------------------------------------------------- data points

    /**
     * Writes the data points of a device as the device would report them back: checks each dp
     * against the schema (unknown or read-only dps are refused), stores the values with their
     * time, then tells the device's listeners with the dps that were applied.
     */
    String applyDps(String devId, String dpsJson) throws CloudException {
        DeviceBean d;
        JSONObject applied = new JSONObject();
        synchronized (this) {
            d = devices.get(devId);
            if (d == null || (deviceHome.get(devId) == null && !sharedDevicesOfCurrent().contains(d))) {
                throw new CloudException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
            }
            if (!Boolean.TRUE.equals(d.getIsOnline())) {
                throw new CloudException("DEVICE_OFFLINE", "device " + devId + " is offline");
            }
            JSONObject in;
            try {
                in = new JSONObject(dpsJson);
            } catch (JSONException e) {
                throw new CloudException(ERR_PARAM, "dps is not a JSON object: " + dpsJson);
            }
            Map<String, SchemaBean> schema = d.getSchemaMap();
            Map<String, Object> values = new LinkedHashMap<>();
            for (Iterator<String> it = in.keys(); it.hasNext(); ) {
                String key = it.next();
                String id = key;
                if (!schema.isEmpty() && !schema.containsKey(id)) {
                    // A dp may be named by its code.
                    String byCode = d.getDpCodes().get(key);
                    if (byCode == null) throw new CloudException("DP_NOT_EXIST", "dp " + key + " is not in the schema of " + devId);
                    id = byCode;
                }
                SchemaBean s = schema.get(id);
                if (s != null && "ro".equals(s.getMode())) {
                    throw new CloudException("DP_READ_ONLY", "dp " + key + " of " + devId + " is read-only");
                }
                values.put(id, plain(in.opt(key)));
            }
            long now = System.currentTimeMillis();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                d.getDps().put(e.getKey(), e.getValue());
                d.getDpsTime().put(e.getKey(), now);
                try {
                    applied.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                } catch (JSONException ignored) {
                    // keys are strings
                }
            }
        }
        String out = applied.toString();
        L.d(TAG, "dp update " + devId + " " + out);
        for (IDevListener l : devListenersOf(devId)) l.onDpUpdate(devId, out);
        return out;
    }

    /**
     * A device of this machine reports data points (a device stand-in or a test plays the device):
     * read-only dps are accepted here, the values are stored and the listeners told. When a
     * sensor's state or status dp reports "alarm" (or a true *_alarm dp), the cloud raises a
     * product warning: the home's warning listeners, an alarm message in the message center and
     * an alarm push (MQTT protocol 802, bizType securityMsg).
     */
    public String reportDps(String devId, String dpsJson) throws CloudException {
        DeviceBean d;
        JSONObject applied = new JSONObject();
        List<String> alarms = new ArrayList<>();
        synchronized (this) {
            d = devices.get(devId);
            if (d == null) throw new CloudException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
            JSONObject in;
            try {
                in = new JSONObject(dpsJson);
            } catch (JSONException e) {
                throw new CloudException(ERR_PARAM, "dps is not a JSON object: " + dpsJson);
            }
            Map<String, SchemaBean> schema = d.getSchemaMap();
            long now = System.currentTimeMillis();
            for (Iterator<String> it = in.keys(); it.hasNext(); ) {
                String key = it.next();
                String id = schema.containsKey(key) || !d.getDpCodes().containsKey(key) ? key : d.getDpCodes().get(key);
                Object v = plain(in.opt(key));
                d.getDps().put(id, v);
                d.getDpsTime().put(id, now);
                try {
                    applied.put(id, v == null ? JSONObject.NULL : v);
                } catch (JSONException ignored) {
                    // keys are strings
                }
                SchemaBean sb = schema.get(id);
                LocalSensorHistory.get().record(devId, sb, v, now);
                String code = sb == null ? "" : sb.getCode();
                boolean alarm = ("alarm".equals(v) && (code.endsWith("_state") || code.endsWith("_status")))
                        || (Boolean.TRUE.equals(v) && code.endsWith("_alarm"));
                if (alarm) alarms.add(sb == null ? id : sb.getName());
            }
        }
        String out = applied.toString();
        for (IDevListener l : devListenersOf(devId)) l.onDpUpdate(devId, out);
        for (String what : alarms) raiseWarning(d, what);
        return out;
    }

    /** A device of this machine goes online or offline (a device stand-in or a test plays the device). */
    public void setDeviceOnline(String devId, boolean online) throws CloudException {
        synchronized (this) {
            DeviceBean d = devices.get(devId);
            if (d == null) throw new CloudException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
            if (Boolean.valueOf(online).equals(d.getIsOnline())) return;
            d.setIsOnline(online);
        }
        for (IDevListener l : devListenersOf(devId)) l.onStatusChanged(devId, online);
    }

    private void raiseWarning(DeviceBean d, String what) {
        Long homeId;
        String uid;
        String homeName;
        com.calverex.smart.home.sdk.bean.ProductWarnBean warn = new com.calverex.smart.home.sdk.bean.ProductWarnBean();
        synchronized (this) {
            homeId = deviceHome.get(d.getDevId());
            if (homeId == null) return;
            uid = homeOwner.get(homeId);
            homeName = homes.get(homeId).getName();
            warn.setDevId(d.getDevId());
            warn.setWarnLevel("1");
            warn.setLatestWarnTime(System.currentTimeMillis());
            warn.setUid(uid);
            warn.setLastProdWarnId(newId());
            com.calverex.smart.sdk.bean.message.MessageBean m = new com.calverex.smart.sdk.bean.message.MessageBean();
            m.setId(String.valueOf(warn.getLastProdWarnId()));
            m.setMsgSrcId(d.getDevId());
            m.setMsgType(com.calverex.smart.sdk.bean.message.MessageType.MSG_REPORT.getType());
            m.setMsgTypeContent(what);
            m.setMsgContent(d.getName() + ": " + what);
            m.setTime(warn.getLatestWarnTime() / 1000);
            m.setHasNotRead(true);
            m.setHomeId(homeId);
            m.setHomeName(homeName);
            LocalCameraMessages.attachCameraMedia(d, m);
            Set<String> members = homeMembers.getOrDefault(homeId, Collections.<String>emptySet());
            for (String member : members) messages.add(new Message(member, m));
        }
        for (IWarningMsgListener l : copyOf(warnListeners, homeId)) l.onWarningMsg(warn);
        try {
            JSONObject payload = new JSONObject()
                    .put("bizType", "securityMsg")
                    .put("devId", d.getDevId())
                    .put("title", what)
                    .put("dn", d.getName())
                    .put("gn", homeName)
                    .put("t", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new java.util.Date(warn.getLatestWarnTime())));
            ThingMqttChannelImpl.INSTANCE.push(new com.calverex.smart.android.mqtt.MqttMessageBean(802, new JSONObject().put("data", payload)));
        } catch (JSONException ignored) {
            // fixed keys
        }
        L.i(TAG, "warning raised: " + d.getDevId() + " " + what);
    }

    /** Publishes to every member of a group, then stores the group's own values and tells its listeners. */
    void applyGroupDps(long groupId, String dpsJson) throws CloudException {
        GroupBean g;
        List<String> members;
        synchronized (this) {
            g = groups.get(groupId);
            if (g == null) throw new CloudException("GROUP_NOT_EXIST", "group " + groupId + " does not exist");
            members = new ArrayList<>(g.getDevIds());
        }
        int done = 0;
        CloudException last = null;
        for (String devId : members) {
            try {
                applyDps(devId, dpsJson);
                done++;
            } catch (CloudException e) {
                last = e;
            }
        }
        if (done == 0 && last != null) throw last;
        synchronized (this) {
            try {
                JSONObject in = new JSONObject(dpsJson);
                for (Iterator<String> it = in.keys(); it.hasNext(); ) {
                    String k = it.next();
                    g.getDps().put(k, plain(in.opt(k)));
                }
            } catch (JSONException e) {
                throw new CloudException(ERR_PARAM, "dps is not a JSON object: " + dpsJson);
            }
        }
        for (IGroupListener l : copyOf(groupListeners, groupId)) l.onDpUpdate(groupId, dpsJson);
    }

    /** A message of the message center for one account. */
    static final class Message {
        final String uid;
        final com.calverex.smart.sdk.bean.message.MessageBean bean;

        Message(String uid, com.calverex.smart.sdk.bean.message.MessageBean bean) {
            this.uid = uid;
            this.bean = bean;
        }
    }

    /** An error answered by the cloud. */
    public static final class CloudException extends Exception {
        public final String code;

        public CloudException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Forgets every account, home and device state (the devices file is read again on the next init). */
    /** Each home's permission setting (type, state; a type 2 switch unless set) and custom roles. */
    public final Map<Long, int[]> homePermissions = new HashMap<>();
    public final Map<Long, List<com.calverex.smart.home.sdk.bean.CustomRoleBean>> homeRoles = new HashMap<>();

    /** Whether the password is the signed-in account's. */
    public synchronized boolean isCurrentPassword(String password) {
        Account account = currentAccount();
        return account != null && account.password.equals(password);
    }

    public synchronized void reset() {
        homePermissions.clear();
        homeRoles.clear();
        accounts.clear();
        codes.clear();
        current = null;
        homes.clear();
        homeOwner.clear();
        homeMembers.clear();
        pendingInvites.clear();
        memberNames.clear();
        memberRoles.clear();
        inviteCodes.clear();
        devices.clear();
        deviceHome.clear();
        deviceRoom.clear();
        groups.clear();
        groupHome.clear();
        groupRoom.clear();
        hidden.clear();
        products.clear();
        unplaced.clear();
        unplacedRoom.clear();
        pairable.clear();
        routers.clear();
        tokens.clear();
        weather.clear();
        weatherDetail.clear();
        cities.clear();
        receivedShares.clear();
        sentShares.clear();
        sentShareNames.clear();
        sentShareMembers.clear();
        receivedShareDevices.clear();
        pushStatus.clear();
        pushTokens.clear();
        messages.clear();
        dndList.clear();
        bizDomains.clear();
        devListeners.clear();
        groupListeners.clear();
        homeStatusListeners.clear();
        warnListeners.clear();
        homeChangeListeners.clear();
        LocalScenes.get().reset();
        LocalTimers.get().reset();
        LocalReboots.get().reset();
        LocalFirmware.get().reset();
        LocalDeviceIcons.get().reset();
        LocalWifiNetworks.get().reset();
        LocalMessageCenter.get().reset();
        LocalFeedback.get().reset();
        LocalOfflineReminders.get().reset();
        LocalGatewayMigration.get().reset();
        LocalDeviceLogs.get().reset();
        LocalSensorHistory.get().clear();
        LocalCloudStorage.reset();
        loaded = false;
    }
}
