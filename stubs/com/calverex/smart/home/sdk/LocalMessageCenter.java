// Stand-in for the IoT cloud's message-center, push-setting and privacy APIs: answered from this
// machine's cloud (LocalCloud: messages, homes, devices, scenes) and the settings the app stored
// here. Alarm phone/SMS packages are paid services: this cloud has none, so they answer unpaid.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalMessageCenter {
    /** Returned by answer() for an API this class does not serve. */
    public static final Object NOT_SERVED = new Object();

    private static final LocalMessageCenter INSTANCE = new LocalMessageCenter();

    /** Per account: privacy switches (code to {value, status}). */
    private final Map<String, Map<String, JSONObject>> privacy = new HashMap<>();
    /** Per account: the do-not-disturb master switch. */
    private final Map<String, Boolean> dndOpen = new HashMap<>();
    /** Per account: push switches by type number (true = closed). */
    private final Map<String, Map<Integer, Boolean>> pushClosed = new HashMap<>();
    /** Per account: devices chosen for LINE push (saved, and confirmed). */
    private final Map<String, List<String>> linePushDevices = new HashMap<>();
    private final Map<String, List<String>> lineFinalDevices = new HashMap<>();
    private final Map<String, String> lineUuids = new HashMap<>();
    /** Minutes between two reminders of the same alarm, per account and push kind. */
    private final Map<String, Map<String, Integer>> remindMinutes = new HashMap<>();

    private LocalMessageCenter() {
    }

    public static LocalMessageCenter get() {
        return INSTANCE;
    }

    private static LocalCloud cloud() {
        return LocalCloud.get();
    }

    private String uid() throws CloudApis.ApiException {
        User u = cloud().currentUser();
        if (u == null) throw new CloudApis.ApiException(LocalCloud.ERR_SESSION, "not logged in");
        return u.getUid();
    }

    private static String str(Map<String, ?> params, String key) {
        Object v = params == null ? null : params.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static long num(Map<String, ?> params, String key) throws CloudApis.ApiException {
        try {
            return Long.parseLong(str(params, key));
        } catch (NumberFormatException e) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "parameter " + key + " is missing");
        }
    }

    // ------------------------------------------------------------------ privacy switches

    public synchronized String privacySwitches() throws CloudApis.ApiException {
        Map<String, JSONObject> mine = privacy.get(uid());
        JSONArray out = new JSONArray();
        if (mine != null) for (JSONObject o : mine.values()) out.put(o);
        return out.toString();
    }

    public synchronized boolean setPrivacySwitches(String data) throws CloudApis.ApiException {
        String uid = uid();
        try {
            JSONArray arr = new JSONArray(data);
            Map<String, JSONObject> mine = privacy.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                mine.put(o.getString("code"), new JSONObject(o.toString()));
            }
        } catch (JSONException e) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "switches are not valid: " + e.getMessage());
        }
        return true;
    }

    // ------------------------------------------------------------------ do not disturb

    public synchronized boolean isDndOpen() throws CloudApis.ApiException {
        return Boolean.TRUE.equals(dndOpen.get(uid()));
    }

    public synchronized void setDndOpen(boolean open) throws CloudApis.ApiException {
        dndOpen.put(uid(), open);
    }

    public ArrayList<DeviceAlarmNotDisturbVO> dndList() throws CloudApis.ApiException {
        uid();
        synchronized (cloud()) {
            return new ArrayList<>(cloud().dndList);
        }
    }

    public long addDnd(String start, String end, String loops, String devIds) throws CloudApis.ApiException {
        uid();
        LocalCloud c = cloud();
        DeviceAlarmNotDisturbVO vo = new DeviceAlarmNotDisturbVO();
        vo.setId(c.newId());
        fill(vo, start, end, loops, devIds);
        synchronized (c) {
            c.dndList.add(vo);
        }
        return vo.getId();
    }

    public void editDnd(long id, String start, String end, String loops, String devIds) throws CloudApis.ApiException {
        fill(findDnd(id), start, end, loops, devIds);
    }

    public void removeDnd(long id) throws CloudApis.ApiException {
        DeviceAlarmNotDisturbVO vo = findDnd(id);
        synchronized (cloud()) {
            cloud().dndList.remove(vo);
        }
    }

    private DeviceAlarmNotDisturbVO findDnd(long id) throws CloudApis.ApiException {
        uid();
        synchronized (cloud()) {
            for (DeviceAlarmNotDisturbVO vo : cloud().dndList) if (vo.getId() == id) return vo;
        }
        throw new CloudApis.ApiException("DND_NOT_EXIST", "no do-not-disturb period " + id);
    }

    private static void fill(DeviceAlarmNotDisturbVO vo, String start, String end, String loops, String devIds) throws CloudApis.ApiException {
        if (start == null || end == null || start.isEmpty() || end.isEmpty()) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "a period needs a start and an end");
        }
        vo.setStartTime(start);
        vo.setEndTime(end);
        vo.setLoops(loops);
        // The setting screen sends {"allDevIds":…,"devIds":[…]}; the period keeps the id array.
        JSONObject sent = null;
        try {
            if (devIds != null && devIds.trim().startsWith("{")) sent = new JSONObject(devIds);
        } catch (JSONException e) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "devIds are not valid: " + e.getMessage());
        }
        JSONArray ids = sent == null ? null : sent.optJSONArray("devIds");
        if (sent != null) devIds = ids == null ? "[]" : ids.toString();
        vo.setDevIds(devIds);
        vo.setAllDevIds(sent != null ? sent.optBoolean("allDevIds") : devIds == null || devIds.isEmpty() || "[]".equals(devIds));
    }

    /** The current account's homes with their devices: {homeId, homeName, devices: [DeviceBean]}. */
    public List<Object[]> homesWithDevices() throws CloudApis.ApiException {
        uid();
        LocalCloud c = cloud();
        List<Object[]> out = new ArrayList<>();
        for (HomeBean h : c.homesOfCurrent()) {
            out.add(new Object[]{h.getHomeId(), h.getName(), c.devicesOfHome(h.getHomeId())});
        }
        return out;
    }

    // ------------------------------------------------------------------ API gateway

    public Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException {
        switch (apiName) {
            case "thing.m.user.privacy.switch.get":
                return privacySwitches();
            case "thing.m.user.privacy.switch.set":
                return setPrivacySwitches(str(params, "data"));
            case "thing.m.msg.read.all":
                return read(uid(), (int) num(params, "msgType"), null);
            case "thing.m.msg.read":
                return read(uid(), (int) num(params, "msgType"), str(params, "msgSrcIds"));
            case "thing.m.msg.list.by.src":
                return listBySrc((int) num(params, "offset"), (int) num(params, "limit"), (int) num(params, "msgType"), str(params, "msgSrcId"));
            case "thing.m.msg.list.by.json":
                return listByJson(str(params, "json"));
            case "thing.m.my.group.device.list":
                return devicesOfHome(num(params, "gid"));
            case "thing.m.device.family.get":
                return familyOfDevice(str(params, "devId"));
            case "thing.m.scene.family.get":
                return familyOfScene(str(params, "sceneId"));
            case "thing.m.msg.push.switch.get":
                synchronized (this) {
                    Map<Integer, Boolean> m = pushClosed.get(uid());
                    return m == null || !Boolean.TRUE.equals(m.get((int) num(params, "type")));
                }
            case "thing.m.msg.push.switch.set":
                synchronized (this) {
                    pushClosed.computeIfAbsent(uid(), k -> new HashMap<>()).put((int) num(params, "type"), Boolean.parseBoolean(str(params, "isClose")));
                    return true;
                }
            case "thing.m.line.push.device.list":
                return pushDevices(num(params, "homeId"), null);
            case "thing.m.line.push.device.checked":
                synchronized (this) {
                    return pushDevices(-1, lineFinalDevices.get(uid()));
                }
            case "thing.m.line.push.device.save":
                synchronized (this) {
                    linePushDevices.put(uid(), ids(str(params, "devIds")));
                    return true;
                }
            case "thing.m.line.push.device.save.final":
                synchronized (this) {
                    lineFinalDevices.put(uid(), ids(str(params, "devIds")));
                    return true;
                }
            case "thing.m.line.uuid.get":
                synchronized (this) {
                    return lineUuids.computeIfAbsent(uid(), k -> UUID.randomUUID().toString());
                }
            case "thing.m.msg.remind.duration.get":
                synchronized (this) {
                    Integer m = remindMinutes.getOrDefault(uid(), new HashMap<>()).get(str(params, "pushType"));
                    return "{\"noRepeatRemindDuration\":" + (m == null ? 0 : m) + "}";
                }
            case "thing.m.msg.remind.duration.set":
                synchronized (this) {
                    remindMinutes.computeIfAbsent(uid(), k -> new HashMap<>()).put(str(params, "pushType"), (int) num(params, "noRepeatRemindDuration"));
                    return true;
                }
            case "thing.m.alarm.phone.count":
            case "thing.m.alarm.sms.count":
                uid();
                // No package was ever bought on this machine's cloud.
                try {
                    return new JSONObject().put("packageStatus", "0").put("totalCount", 0).put("remainCount", 0).toString();
                } catch (JSONException e) {
                    throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
                }
            default:
                return NOT_SERVED;
        }
    }

    private static List<String> ids(String json) throws CloudApis.ApiException {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        try {
            JSONArray a = new JSONArray(json);
            List<String> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) out.add(a.getString(i));
            return out;
        } catch (JSONException e) {
            // A comma-separated list.
            return new ArrayList<>(Arrays.asList(json.split(",")));
        }
    }

    private String pushDevices(long homeId, List<String> only) throws CloudApis.ApiException {
        uid();
        LocalCloud c = cloud();
        JSONArray out = new JSONArray();
        try {
            for (HomeBean h : c.homesOfCurrent()) {
                if (homeId >= 0 && h.getHomeId() != homeId) continue;
                for (DeviceBean d : c.devicesOfHome(h.getHomeId())) {
                    if (only != null && !only.contains(d.getDevId())) continue;
                    out.put(new JSONObject().put("devId", d.getDevId()).put("name", d.getName()).put("icon", d.getIconUrl())
                            .put("checked", only != null));
                }
            }
        } catch (JSONException e) {
            throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
        }
        return out.toString();
    }

    private boolean read(String uid, int msgType, String msgSrcIds) {
        List<String> ids = null;
        if (msgSrcIds != null) {
            try {
                ids = ids(msgSrcIds);
            } catch (CloudApis.ApiException e) {
                ids = new ArrayList<>();
            }
        }
        LocalCloud c = cloud();
        synchronized (c) {
            for (LocalCloud.Message m : c.messages) {
                if (!uid.equals(m.uid) || m.bean.getMsgType() != msgType) continue;
                if (ids != null && !ids.contains(m.bean.getMsgSrcId()) && !ids.contains(m.bean.getId())) continue;
                m.bean.setHasNotRead(false);
            }
        }
        return true;
    }

    private MessageListBean listBySrc(int offset, int limit, int msgType, String msgSrcId) throws CloudApis.ApiException {
        String uid = uid();
        List<MessageBean> all = new ArrayList<>();
        LocalCloud c = cloud();
        synchronized (c) {
            for (LocalCloud.Message m : c.messages) {
                if (!uid.equals(m.uid) || m.bean.getMsgType() != msgType) continue;
                if (msgSrcId != null && !msgSrcId.equals(m.bean.getMsgSrcId())) continue;
                all.add(m.bean);
            }
        }
        all.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        MessageListBean b = new MessageListBean();
        b.setTotalCount(all.size());
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, limit)));
        b.setDatas(new ArrayList<>(all.subList(from, to)));
        return b;
    }

    /**
     * The account's messages that a filter asks for, newest first: "bigMsgType" (the message
     * type), "msgSrcIds", "msgCodes", "startTime"/"endTime" (seconds, both included), paged by
     * "offset" and "limit".
     */
    private MessageListBean listByJson(String json) throws CloudApis.ApiException {
        String uid = uid();
        JSONObject f;
        try {
            f = new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "json is not a JSON object");
        }
        List<String> srcIds = strings(f.optJSONArray("msgSrcIds"));
        List<String> codes = strings(f.optJSONArray("msgCodes"));
        long start = f.optLong("startTime", 0);
        long end = f.optLong("endTime", 0);
        List<MessageBean> all = new ArrayList<>();
        LocalCloud c = cloud();
        synchronized (c) {
            for (LocalCloud.Message m : c.messages) {
                MessageBean b = m.bean;
                if (!uid.equals(m.uid)) continue;
                if (f.has("bigMsgType") && b.getMsgType() != f.optInt("bigMsgType")) continue;
                if (srcIds != null && !srcIds.contains(b.getMsgSrcId())) continue;
                if (codes != null && !codes.contains(b.getMsgCode())) continue;
                if (start > 0 && b.getTime() < start || end > 0 && b.getTime() > end) continue;
                all.add(b);
            }
        }
        all.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        int offset = f.optInt("offset", 0);
        int limit = f.optInt("limit", all.size());
        MessageListBean out = new MessageListBean();
        out.setTotalCount(all.size());
        int from = Math.max(0, Math.min(offset, all.size()));
        out.setDatas(new ArrayList<>(all.subList(from, Math.max(from, Math.min(all.size(), from + Math.max(0, limit))))));
        return out;
    }

    private static List<String> strings(JSONArray a) {
        if (a == null) return null;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    /** The devices of one of the account's homes: [{devId, name}]. */
    private String devicesOfHome(long homeId) throws CloudApis.ApiException {
        uid();
        LocalCloud c = cloud();
        if (!c.canSee(homeId)) throw new CloudApis.ApiException("HOME_NOT_EXIST", "home " + homeId + " is not a home of this account");
        JSONArray out = new JSONArray();
        try {
            for (DeviceBean d : c.devicesOfHome(homeId)) {
                out.put(new JSONObject().put("devId", d.getDevId()).put("name", d.getName()));
            }
        } catch (JSONException e) {
            throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
        }
        return out.toString();
    }

    /** The home a device of the current account is in: {id, name, sharing}. */
    private String familyOfDevice(String devId) throws CloudApis.ApiException {
        uid();
        LocalCloud c = cloud();
        Long homeId = c.homeOfDevice(devId);
        boolean sharing = false;
        if (homeId == null || !c.canSee(homeId)) {
            sharing = c.sharedDevicesOfCurrent().stream().anyMatch(d -> d.getDevId().equals(devId));
            if (!sharing) throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " is not in a home of this account");
        }
        return family(homeId, sharing);
    }

    private String familyOfScene(String sceneId) throws CloudApis.ApiException {
        uid();
        long homeId;
        try {
            homeId = Long.parseLong(LocalScenes.get().detail(sceneId).optString("ownerId"));
        } catch (LocalCloud.CloudException e) {
            throw new CloudApis.ApiException(e.code, e.getMessage());
        } catch (NumberFormatException e) {
            throw new CloudApis.ApiException("SCENE_NOT_EXIST", "scene " + sceneId + " has no home");
        }
        if (!cloud().canSee(homeId)) throw new CloudApis.ApiException("SCENE_NOT_EXIST", "scene " + sceneId + " is not in a home of this account");
        return family(homeId, false);
    }

    private String family(Long homeId, boolean sharing) throws CloudApis.ApiException {
        try {
            JSONObject o = new JSONObject().put("sharing", sharing);
            if (homeId != null) {
                HomeBean h = cloud().homes.get(homeId);
                o.put("id", homeId).put("name", h == null ? null : h.getName());
            }
            return o.toString();
        } catch (JSONException e) {
            throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
        }
    }

    /** Forgets the stored settings (with LocalCloud.reset). */
    public synchronized void reset() {
        privacy.clear();
        dndOpen.clear();
        pushClosed.clear();
        linePushDevices.clear();
        lineFinalDevices.clear();
        lineUuids.clear();
        remindMinutes.clear();
    }
}
